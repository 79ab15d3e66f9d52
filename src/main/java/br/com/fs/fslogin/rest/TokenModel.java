/*
 * Gson model for a token payload: an extref block and an extref_fixo block of the same shape, plus
 * a phone number. ExtRefBase holds one string per JSON key. Extref and ExtrefFixa subclass it only
 * so each block has its own type. McAfeeExtra is a separate shape carrying credentials and product
 * codes, with a PIN and locale that have fixed initial values.
 */
package br.com.fs.fslogin.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenModel {

    @Expose
    @SerializedName("extref")
    private Extref extref;
    /**
     * The JSON key extref_fixo matches LoginProviderActivityHelper.EXT_REF_FIXO, just as extref
     * matches EXT_REF.
     */
    @Expose
    @SerializedName("extref_fixo")
    private ExtrefFixa extrefFixa;
    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    public Extref getExtref() {
        return extref;
    }

    public void setExtref(Extref extref) {
        this.extref = extref;
    }

    public ExtrefFixa getExtrefFixa() {
        return extrefFixa;
    }

    public void setExtrefFixa(ExtrefFixa extrefFixa) {
        this.extrefFixa = extrefFixa;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * These are non-static inner classes, so each instance is tied to an enclosing TokenModel.
     */
    public abstract class ExtRefBase implements Serializable {

        @Expose
        @SerializedName("funambol")
        private String funambol;
        @Expose
        @SerializedName("fsvendor")
        private String fsvendor;

        /**
         * The Java name differs from the JSON key: "norton" in the payload is read and written
         * through getSecurity and setSecurity.
         */
        @Expose
        @SerializedName("norton")
        private String security;
        @Expose
        @SerializedName("antiroubo")
        private String antiroubo;
        @Expose
        @SerializedName("anchorfree")
        private String anchorfree;
        /**
         * Has a getter, getFsVpn, but no setter, so within this class it is filled only by
         * deserialization.
         */
        @Expose
        @SerializedName("fsvpn")
        private String fsvpn;
        @Expose
        @SerializedName("qustodio")
        private String qustodio;

        @Expose
        @SerializedName("learning")
        private String learning;

        public String getSecurity() {
            return security;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public String getQustodio() {
            return qustodio;
        }

        public void setQustodio(String qustodio) {
            this.qustodio = qustodio;
        }

        public String getAnchorfree() {
            return anchorfree;
        }

        public void setAnchorfree(String anchorfree) {
            this.anchorfree = anchorfree;
        }

        public String getFunambol() {
            return funambol;
        }

        public void setFunambol(String funambol) {
            this.funambol = funambol;
        }

        public String getFsvendor() {
            return fsvendor;
        }

        public void setFsvendor(String fsvendor) {
            this.fsvendor = fsvendor;
        }

        public String getAntiroubo() {
            return antiroubo;
        }

        public void setAntiroubo(String antiroubo) {
            this.antiroubo = antiroubo;
        }

        public String getFsVpn() {
            return fsvpn;
        }

        public String getLearning() {
            return learning;
        }

        public void setLearning(String learning) {
            this.learning = learning;
        }
    }

    /**
     * Adds nothing to ExtRefBase; the separate type keeps the extref block distinct from
     * extref_fixo.
     */
    public class Extref extends ExtRefBase {
        protected Extref() {
            super();
        }
    }

    public class ExtrefFixa extends ExtRefBase {
        protected ExtrefFixa() {
            super();
        }
    }

    public class McAfeeExtra implements Serializable {
        @Expose
        @SerializedName("pass")
        private String password;

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("affid")
        private String affid;

        @Expose
        @SerializedName("sku")
        private String sku;

        /**
         * There are no setters for pin or locale, so an instance returns "123456" and "pt-br"
         * unless deserialization sets them.
         */
        private String pin = "123456";
        private String locale = "pt-br";

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAffid() {
            return affid;
        }

        public void setAffid(String affid) {
            this.affid = affid;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getPin() {
            return pin;
        }

        public String getLocale() {
            return locale;
        }
    }

}
