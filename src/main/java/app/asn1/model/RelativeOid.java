package app.asn1.model;

public class RelativeOid extends app.asn1.real.OidBase {

    public RelativeOid() {}

    public RelativeOid(int[] ids) {
        super(ids);
    }

}
