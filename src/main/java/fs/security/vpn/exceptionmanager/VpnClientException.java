/*
 * Base of every exception the handlers deliver, it carries an int message id that the handlers
 * fill with an Android string resource id.
 */
package fs.security.vpn.exceptionmanager;

public class VpnClientException extends Exception {

    private final int messageId;

    public VpnClientException(int messageId) {
        this.messageId = messageId;
    }

    public VpnClientException(int messageId, Throwable throwable) {
        super(throwable);
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }

}
