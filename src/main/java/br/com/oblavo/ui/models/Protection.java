/*
 * Mutable model for one row of a protection list. A row is either a header carrying headerTxt or
 * an entry with an image resource, title, package name, completion flag and percentage. The
 * no-argument constructor leaves every field at its default, for rows filled by setters. The
 * five-argument constructor fills the entry fields but leaves type, headerTxt and isHeader at 0,
 * null and false.
 */
package br.com.oblavo.ui.models;

public final class Protection {
    /**
     * Set only through setType; no values are defined or checked here.
     */
    private int type;
    private int protectionResource;
    private String protectionTitle;
    private String headerTxt;
    private boolean isTaskCompleted;
    private boolean isHeader;
    private String packageName;
    /**
     * Stored as given; no range is enforced.
     */
    private int protectionPercent;

    public Protection() {

    }

    /**
     * protectionImage is stored as protectionResource, which getProtectionResource returns.
     */
    public Protection(final int protectionImage,
                      final boolean isTaskCompleted,
                      final String protectionTitle,
                      final String packageName,
                      final int protectionPercent) {
        this.protectionResource = protectionImage;
        this.isTaskCompleted = isTaskCompleted;
        this.protectionTitle = protectionTitle;
        this.packageName = packageName;
        this.protectionPercent = protectionPercent;
    }

    public boolean isTaskCompleted() {
        return isTaskCompleted;
    }

    public void setTaskCompleted(boolean taskCompleted) {
        isTaskCompleted = taskCompleted;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(final boolean header) {
        isHeader = header;
    }

    public String getHeaderTxt() {
        return headerTxt;
    }

    public void setHeaderTxt(final String headerTxt) {
        this.headerTxt = headerTxt;
    }

    public int getProtectionResource() {
        return protectionResource;
    }

    public void setProtectionResource(final int protectionResource) {
        this.protectionResource = protectionResource;
    }

    public String getProtectionTitle() {
        return protectionTitle;
    }

    public void setProtectionTitle(final String protectionTitle) {
        this.protectionTitle = protectionTitle;
    }

    public int getProtectionPercent() {
        return protectionPercent;
    }

    public void setProtectionPercent(final int protectionPercent) {
        this.protectionPercent = protectionPercent;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }
}
