/*
 * Immutable request for a carrier SMS subscription. All values are fixed in the constructor and
 * read back through getters.
 */
package br.com.oblavo.rest.request;

import br.com.oblavo.mvp.presenter.FsRequestModel;

/**
 * A carrier SMS subscription: the msisdn subscribes through the short code (la) with an SMS command.
 */
public class SubscriptionRequest extends FsRequestModel {

    /**
     * Unlike the inherited fields, these four are not transient, so Gson would write them under
     * their Java field names if this object were serialized.
     */
    private final String basicAuth;
    private final String msisdn;
    private final String laId;
    private final String smsCommand;

    public SubscriptionRequest(String basicAuth, String msisdn, String carrier, String laId, String smsCommand) {
        this.basicAuth = basicAuth;
        this.msisdn = msisdn;
        this.laId = laId;
        this.smsCommand = smsCommand;
        // The carrier goes into the inherited transient field through setCarrier, so it is read
        // back with getCarrier.
        setCarrier(carrier);
    }

    public String getBasicAuth() {
        return basicAuth;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getLaId() {
        return laId;
    }

    public String getSmsCommand() {
        return smsCommand;
    }
}
