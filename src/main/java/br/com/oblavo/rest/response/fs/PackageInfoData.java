package br.com.oblavo.rest.response.fs;

import br.com.oblavo.rest.response.FsResponseData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The account's plan: its name, the promotion it is on (e.g. "TRY_INAPP"), the trial days left and
 * the packages (products) it holds.
 */
public class PackageInfoData extends FsResponseData {

    @SerializedName("name")
    private String name;

    @SerializedName("package_promotion")
    private String packagePromotion;

    @SerializedName("days_left")
    private Integer daysLeft;

    @SerializedName("packages")
    private List<Package> packages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackagePromotion() {
        return packagePromotion;
    }

    public void setPackagePromotion(String packagePromotion) {
        this.packagePromotion = packagePromotion;
    }

    public Integer getDaysLeft() {
        return daysLeft;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }
}
