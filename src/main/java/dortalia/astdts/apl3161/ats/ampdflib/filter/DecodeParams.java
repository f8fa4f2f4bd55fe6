package dortalia.astdts.apl3161.ats.ampdflib.filter;

/**
 * 基本无用, 仅提供FlateDecodeParams继承
 *
 */
public class DecodeParams {
}
