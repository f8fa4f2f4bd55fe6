package dortalia.astdts.atss3161;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.tsp.Accuracy;

import app.cert.CertException;
import app.cert.OidBytes;
import app.cert.SignatureInfo;
import app.cert.TimeStampVerifier;
import app.cert.TspAccuracy;
import app.cert.TstInfoHolder;

import java.io.IOException;
import java.math.BigInteger;
import java.text.ParseException;

/**
 * TSTInfo is a class that stores TSTInfo data sent from the server.
 * After creating this instance, obtain the data by the getter methods.
 */
public class TSTInfo {
	/** TSTInfo of the time stamp token. */
	TstInfoHolder tstInfo=null;
	/** Parsed time stamp token. */
	TimeStampVerifier signedData=null;

	/** Constructor. */
	TSTInfo(TimeStampVerifier signedData){
		// The TSTInfo holder is taken once here. Every getter except getAccuracy reads from it.
		this.signedData = signedData;
		this.tstInfo = signedData.getTstInfo();
	}

	/**
	 * Method getting accuracy
	 * 
	 * @return Version Accuracy, or null if it is absent or cannot be read
	 */
	public TspAccuracy getAccuracy(){
		// Accuracy is read by walking ContentInfo, then SignedData, then the encapsulated TSTInfo
		// octets of the raw token bytes.
		TspAccuracy version=null;
		Accuracy asv = null;
		try{
			ContentInfo ci=ContentInfo.getInstance(parseSequence(signedData.getTokenBytes()));

			// Class objects are resolved on first use and cached in static fields.
			SignedData sd=SignedData.getInstance((ASN1Sequence) extractContent(ci, asn1SequenceClass==null?(asn1SequenceClass=classForName("org.bouncycastle.asn1.ASN1Sequence")):asn1SequenceClass));
			ContentInfo encapContentInfo = sd.getEncapContentInfo();

			org.bouncycastle.asn1.tsp.TSTInfo at =org.bouncycastle.asn1.tsp.TSTInfo.getInstance(parseSequence(((ASN1OctetString)extractContent(encapContentInfo,
					asn1OctetStringClass==null?(asn1OctetStringClass=classForName("org.bouncycastle.asn1.ASN1OctetString")):asn1OctetStringClass)).getOctets()));
			asv = at.getAccuracy();
		}catch(Exception e){
			return null;
		}

		if(asv==null) return null;

		// Missing components count as zero, e.g. seconds 1 with no millis or micros gives
		// TspAccuracy(1,0,0).
		int secs = 0;
		if(asv.getSeconds()!=null){
			secs = asv.getSeconds().getValue().intValue();
		}

		int mill = 0;
		if(asv.getMillis()!=null){
			mill = asv.getMillis().getValue().intValue();
		}
		int mics = 0;
		if(asv.getMicros()!=null){
			mics = asv.getMicros().getValue().intValue();
		}

		version = new TspAccuracy(secs,mill,mics);
		return version;
	}

	/**
	 * Method getting Generatedtime
	 * 
	 * @return GeneralizedTime Generatedtime
	 * @exception ParseException
	 * @see GeneralizedTime
	 */
	public GeneralizedTime getGenTime() throws ParseException{
		// Throws ParseException if the token's time string cannot be parsed.
		return new GeneralizedTime(tstInfo.getGenTimeString());
	}

	/**
	 * Method getting MessageImprint
	 * 
	 * @return MessageImprint MessageImprint
	 * @see MessageImprint
	 */
	public MessageImprint getMessageImprint(){
		SignatureInfo sigInfo = tstInfo.getMessageImprint();
		OidBytes oid = sigInfo.getAlgorithm();
		ObjectIdentifier oidObj =new ObjectIdentifier(oid.getComponents());
		return new MessageImprint(oidObj,sigInfo.getParameters());
	}

	/**
	 * Method getting Nonce
	 * 
	 * @return BigInteger Nonce
	 * @see BigInteger
	 */
	public BigInteger getNonce(){
		return tstInfo.getNonce();
	}

	/**
	 * Method getting information on whether the sequence is guaranteed or not is true or false
	 * 
	 * @return boolean Sequence guarantee or not
	 */
	public boolean isOrdering(){
		return tstInfo.isOrdering();

	}

	/**
	 * Method getting Policy
	 * 
	 * @return Oid Policy
	 * @see Oid
	 */
	public Oid getPolicy(){
		return new Oid(tstInfo.getPolicy().getComponents());
	}

	/**
	 * Method getting get SerialNumber
	 * 
	 * @return BigInteger SerialNumber
	 * @see BigInteger
	 */
	public BigInteger getSerialNumber(){
		return tstInfo.getSerialNumber();
	}

	/**
	 * Method getting information on TSA
	 * 
	 * @return String TSA information
	 * @exception TimeStampDataException
	 */
	public String getTsa() throws TimeStampDataException{
		String s = null;
		try{
			// Certificate-layer errors are rethrown with their message only.
			s = tstInfo.getTsaName();
		}catch(CertException e){
			throw new TimeStampDataException(e.getMessage());
		}
		return s;
	}

	/**
	 * Method getting Version
	 * 
	 * @return int Version
	 */
	public int getVersion(){
		return tstInfo.getStatus();
	}

	//parse DER bytes into an ASN.1 sequence
	private static ASN1Sequence parseSequence(final byte[] der)throws TimeStampDataException
	{
		ASN1Primitive asn1Prim=null;
		try{
			ASN1InputStream e = new ASN1InputStream(der);
			asn1Prim = e.readObject();
		}catch(IOException ex){throw new TimeStampDataException(ex.toString());}
		// Only an ASN.1 sequence is accepted as the top-level object.
		if(!(asn1SequenceClass==null?(asn1SequenceClass=classForName("org.bouncycastle.asn1.ASN1Sequence")):asn1SequenceClass).isAssignableFrom(asn1Prim.getClass()))
			throw new TimeStampDataException ("detected unexpected ASN. 1 type");
		return (ASN1Sequence) asn1Prim;
	}

	private static ASN1Primitive extractContent(final ContentInfo ci, final Class type)
	throws TimeStampDataException
	{
		// The content's class is checked against the expected type, so callers can cast it.
		ASN1Primitive content = ci.getContent().toASN1Primitive();
		if (content == null)
			throw new TimeStampDataException("contentInfo has no content");
		if (!type.isAssignableFrom(content.getClass()))
			throw new TimeStampDataException("detected unexpected content type");
		return content;
	}

	static Class asn1SequenceClass, asn1OctetStringClass;
	/**
	 * A missing BouncyCastle class becomes NoClassDefFoundError, which is unchecked.
	 */
	static Class classForName(final String name) {
		try {
			return Class.forName(name);
		} catch (final ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}


}
