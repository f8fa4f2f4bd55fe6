package dortalia.astdts.protocol;

/**
 * Empty package-private class.
 */
class ProtocolPlaceholder {

}
