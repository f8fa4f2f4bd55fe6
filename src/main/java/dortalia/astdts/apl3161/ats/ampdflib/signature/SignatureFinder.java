/*
 * Searches the document's AcroForm fields for signature fields, meaning fields whose FT is the
 * name Sig. checkSignature reports whether a field with a given T exists and whether the Filter in
 * its V dictionary matches; findSignatures collects the matching fields as WidgetAnnotation
 * objects. setDocument must be called first. Both methods return early, with 0 or an empty list,
 * when the document has no AcroForm flag or no AcroForm dictionary.
 */
package dortalia.astdts.apl3161.ats.ampdflib.signature;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.AcroForm;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.HexString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfName;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.WidgetAnnotation;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

import java.io.IOException;
import java.util.ArrayList;

public class SignatureFinder{
    /**
     * These values equal the results checkSignature returns for a name match and for a name plus
     * Filter match.
     */
    public static final int TYPE_MATCH = 1;
    public static final int FILTER_MATCH = 2;

    PdfDocument document = null;
    String filter;

    public void setDocument(PdfDocument document){
        this.document = document;
    }

    /**
     * 检查是否存在匹配的签名
     * @param filter 签名字典V中Filter的期望值
     * @param fieldName 签名域名称(T)
     * @return 1:存在名为fieldName的签名域
     * 2:该签名域的V.Filter等于filter
     * 0:不存在
     * 
     */
    public int checkSignature(String filter, String fieldName)
        throws java.io.IOException,ApiException{
        
        int rv = 0;
        // setDocument must have been called before this method.
        if(!document.hasAcroFormFlag()){
            // 没有AcroForm
            return rv;
        }
        AcroForm acroForm = null;
        acroForm = document.getAcroForm(false);
        if(acroForm == null){
            // 没有AcroForm字典
            return rv;
        }
        PdfArray fields = acroForm.getFields();
        for( int i = 0; i < fields.size(); i++){
            PdfObject polFieldObj = fields.getResolved(i);
            // 类型1: 字典
            if(polFieldObj.getType() != PdfObject.TYPE_DICTIONARY){
                continue;
            }
            Dictionary dicField = (Dictionary)polFieldObj;
            PdfName FT = dicField.getName("FT");
            if(FT == null || !FT.getName().equals("Sig")){
                continue;
            }
            // 签名域
            PdfString T = dicField.getString("T");
            if( T==null || !T.getText().equals(fieldName) ){
                continue;
            }
            // rv stays 1 for later fields, so a field whose name matches but whose Filter differs
            // still yields 1 at the end, while the first field that matches both returns 2 at
            // once; a null filter can give at most 1.
            rv = 1;
            // 签名对象
            Dictionary dicV = dicField.getDictionary("V");
            if(dicV == null || filter == null){
                continue;
            }
            PdfName name = dicV.getName("Filter");
            if(name == null){
                continue;
            }
            if(filter.equals(name.getName())){
                rv = 2;
                return rv;
            }
        }
        return rv;
    }

    /**
     * 按过滤条件filter查找匹配的签名
     * @param filter 签名字典V中Filter的期望值, null表示不过滤
     * @return 匹配的签名域列表(WidgetAnnotation)
     */
    public ArrayList findSignatures(String filter)
        throws java.io.IOException, ApiException {
        if(document == null){
            throw new IllegalStateException("docment is null");
        }
        this.filter = filter;
        ArrayList rv = new ArrayList();
        if(!document.hasAcroFormFlag())
            return rv;
        AcroForm acroForm = document.getAcroForm(false);
        if(acroForm == null){
            return rv;
        }
        PdfArray fields = acroForm.getFields();
        for( int i = 0; i < fields.size(); i++){
            PdfObject polFieldObj = fields.getResolved(i);
            // 类型1: 字典
            if(polFieldObj.getType() != PdfObject.TYPE_DICTIONARY){
                continue;
            }
            Dictionary dicField = (Dictionary)polFieldObj;
            PdfName FT = dicField.getName("FT");
            if(FT == null || !FT.getName().equals("Sig")){
                continue;
            }
            // 签名域
            // 签名对象
            Dictionary dicV = dicField.getDictionary("V");
            // When the document has encryption, Contents is replaced by the result of
            // toEncryptedString before the Filter test, so fields that the filter rejects are
            // changed too; the field must have a Contents hex string.
            if( dicV != null ){
                ObjectEncryptor encryptor = dicV.getDocument().getEncryption();
                HexString contents = dicV.getHexString("Contents");
                if( encryptor != null ){
                    contents.setValue( contents.toEncryptedString(encryptor));
                }
            } else {
                continue;
            }
            // Widget Annot
            WidgetAnnotation signPositionField =
                new WidgetAnnotation(dicField);
            // A null filter keeps every signature field that has a V dictionary.
            if(filter == null){
                rv.add(signPositionField);
                continue;
            }
            // A V dictionary without a Filter name is excluded whenever a filter is given.
            PdfName name = dicV.getName("Filter");
            if(name == null){
                continue;
            }
            if(filter.equals(name.getName())){
                rv.add(signPositionField);
                continue;
            }
        }
        return rv;
    }
}
