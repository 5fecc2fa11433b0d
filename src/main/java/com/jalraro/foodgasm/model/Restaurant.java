/*
 * Describes a restaurant in two forms: a full record filled from JSON by Gson, and a short history
 * entry built from just an id, name and city. The class is a Parcelable, so writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order, including the nested
 * Category, Address, Open, Location and Setting parcelables. The promo list and the isHistory flag
 * are not part of the parcel. Several accessors are named after JSON keys such as phone, pic and
 * websites rather than after the fields they touch.
 */
package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Restaurant implements Parcelable {

    public static final String RESTAURANT = "RESTAURANT";

    /**
     * Read from _id and reached through getId and setId.
     */
    @SerializedName("_id")
    @Expose
    private String restaurantID;

    @SerializedName("name")
    @Expose
    String restaurantName;

    String restaurantType;

    @SerializedName("phone")
    @Expose
    private String restaurantContact;

    @SerializedName("category")
    @Expose
    Category category;

    @SerializedName("address")
    @Expose
    Address address;

    @SerializedName("statusCheckout")
    @Expose
    private String statusCheckout;

    /**
     * Read from the __v key and reached through getV and setV.
     */
    @SerializedName("__v")
    @Expose
    private int V;

    /**
     * Holds the pic key and is used by getPic and setPic. It is separate from picBig, which has
     * its own key and accessors.
     */
    @SerializedName("pic")
    @Expose
    private String restaurantPicBig;

    @SerializedName("picThumbnail")
    @Expose
    private String picThumbnail;

    @SerializedName("websites")
    @Expose
    private String restaurantWebPage;

    /**
     * Primitive, so a missing key leaves 0.0. getTax boxes it to Double and setTax unboxes, so
     * setTax(null) throws NullPointerException; distance behaves the same way.
     */
    @SerializedName("tax")
    @Expose
    private double tax;

    @SerializedName("open")
    @Expose
    Open open;

    /**
     * Not annotated; it is set by the three-argument constructor, by setCity and from a parcel.
     */
    private String city;

    @SerializedName("location")
    @Expose
    Location location;

    @SerializedName("distance")
    @Expose
    private double distance;

    /**
     * Starts as an empty list under either constructor. Promos are not parceled, so a copy rebuilt
     * from a parcel keeps that empty list.
     */
    @SerializedName("promos")
    @Expose
    private List<Promo> promos = new ArrayList<>();

    @SerializedName("numOfReview")
    @Expose
    private int numOfReview;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("logoThumbnail")
    @Expose
    private String logoThumbnail;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("picBig")
    @Expose
    private String picBig;

    @SerializedName("logoBig")
    @Expose
    private String logoBig;

    @SerializedName("setting")
    @Expose
    Setting setting;

    @SerializedName("menuVersion")
    @Expose
    private int menuVersion;

    @SerializedName("commission")
    @Expose
    private String commission;

    @SerializedName("closedState")
    @Expose
    private int closedState;

    @SerializedName("menuState")
    @Expose
    private int menuState;

    /**
     * True only for objects built by the three-argument constructor. It has no setter and is not
     * parceled, so a parceled copy reads back false.
     */
    private Boolean isHistory = false;

    /**
     * Reads every value in the exact order writeToParcel writes it; reading a string where an int
     * was written would shift every later field. Each nested parcelable is read with its own
     * class's loader so Android can instantiate it.
     */
    protected Restaurant(Parcel in) {
        restaurantID = in.readString();
        restaurantName = in.readString();
        restaurantContact = in.readString();
        // Category comes before restaurantType here because writeToParcel writes it first, not in
        // field declaration order.
        category = in.readParcelable(com.jalraro.foodgasm.model.Category.class.getClassLoader());
        restaurantType = in.readString();
        address = in.readParcelable(Address.class.getClassLoader());
        statusCheckout = in.readString();
        V = in.readInt();
        restaurantPicBig = in.readString();
        picThumbnail = in.readString();
        restaurantWebPage = in.readString();
        tax = in.readDouble();
        open = in.readParcelable(Open.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        city = in.readString();
        distance = in.readDouble();
        numOfReview = in.readInt();
        logo = in.readString();
        logoThumbnail = in.readString();
        categoryName = in.readString();
        picBig = in.readString();
        logoBig = in.readString();
        setting = in.readParcelable(Setting.class.getClassLoader());
        menuVersion = in.readInt();
        commission = in.readString();
        closedState = in.readInt();
        menuState = in.readInt();
    }

    /**
     * Lets Android rebuild a Restaurant from a parcel through the protected constructor, or
     * allocate an array whose slots start as null.
     */
    public static final Creator<com.jalraro.foodgasm.model.Restaurant> CREATOR = new Creator<com.jalraro.foodgasm.model.Restaurant>() {
        @Override
        public com.jalraro.foodgasm.model.Restaurant createFromParcel(Parcel in) {
            return new com.jalraro.foodgasm.model.Restaurant(in);
        }

        @Override
        public com.jalraro.foodgasm.model.Restaurant[] newArray(int size) {
            return new com.jalraro.foodgasm.model.Restaurant[size];
        }
    };

    /**
     * Builds a lightweight history entry. Only id, name and city are set and isHistory becomes
     * true; numbers stay 0, nested objects stay null and promos stays an empty list.
     */
    public Restaurant(String id, String name, String city) {
        this.restaurantID = id;
        this.restaurantName = name;
        this.isHistory = true;
        this.city = city;
    }

    /**
     * Writes 27 values. Add any new field here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(restaurantID);
        dest.writeString(restaurantName);
        dest.writeString(restaurantContact);
        // writeParcelable accepts null, and readParcelable turns it back into null, so a history
        // entry with no category or address still round-trips.
        dest.writeParcelable(category, flags);
        dest.writeString(restaurantType);
        dest.writeParcelable(address, flags);
        dest.writeString(statusCheckout);
        dest.writeInt(V);
        dest.writeString(restaurantPicBig);
        dest.writeString(picThumbnail);
        dest.writeString(restaurantWebPage);
        dest.writeDouble(tax);
        dest.writeParcelable(open, flags);
        dest.writeParcelable(location, flags);
        dest.writeString(city);
        dest.writeDouble(distance);
        dest.writeInt(numOfReview);
        dest.writeString(logo);
        dest.writeString(logoThumbnail);
        dest.writeString(categoryName);
        dest.writeString(picBig);
        dest.writeString(logoBig);
        dest.writeParcelable(setting, flags);
        dest.writeInt(menuVersion);
        dest.writeString(commission);
        dest.writeInt(closedState);
        dest.writeInt(menuState);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public Boolean getIsHistory() {
        return isHistory;
    }

    public String getId() {
        return restaurantID;
    }

    public void setId(String id) {
        this.restaurantID = id;
    }

    public String getName() {
        return restaurantName;
    }

    public void setName(String name) {
        this.restaurantName = name;
    }

    /**
     * Named after the JSON key phone, but reads the restaurantContact field.
     */
    public String getPhone() {
        return restaurantContact;
    }

    public void setPhone(String phone) {
        this.restaurantContact = phone;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getStatusCheckout() {
        return statusCheckout;
    }

    public void setStatusCheckout(String statusCheckout) {
        this.statusCheckout = statusCheckout;
    }

    public int getV() {
        return V;
    }

    public void setV(int v) {
        V = v;
    }

    /**
     * Named after the JSON key pic, but reads restaurantPicBig, not picBig.
     */
    public String getPic() {
        return restaurantPicBig;
    }

    public void setPic(String pic) {
        this.restaurantPicBig = pic;
    }

    /**
     * Named after the JSON key websites, but reads restaurantWebPage.
     */
    public String getWebsites() {
        return restaurantWebPage;
    }

    public void setWebsites(String websites) {
        this.restaurantWebPage = websites;
    }

    /**
     * Boxes the primitive tax, so it never returns null; a missing key shows up as 0.0.
     */
    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Open getOpen() {
        return open;
    }

    public void setOpen(Open open) {
        this.open = open;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Boxes the primitive distance, so a missing key shows up as 0.0 rather than null.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this restaurant.
     */
    public List<Promo> getPromos() {
        return promos;
    }

    public void setPromos(List<Promo> promos) {
        this.promos = promos;
    }

    public int getNumOfReview() {
        return numOfReview;
    }

    public void setNumOfReview(int numOfReview) {
        this.numOfReview = numOfReview;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPicBig() {
        return picBig;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    public String getLogoBig() {
        return logoBig;
    }

    public void setLogoBig(String logoBig) {
        this.logoBig = logoBig;
    }

    public String getLogoThumbnail() {
        return logoThumbnail;
    }

    public void setLogoThumbnail(String logoThumbnail) {
        this.logoThumbnail = logoThumbnail;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public int getMenuVersion() {
        return menuVersion;
    }

    public int getMenuState() {
        return menuState;
    }

    public void setMenuState(int menuState) {
        this.menuState = menuState;
    }

    public void setMenuVersion(int menuVersion) {
        this.menuVersion = menuVersion;
    }

    public void setCommission(String com) {
        this.commission = com;
    }

    public String getCommission() {
        return commission;
    }

    public int getClosedState() {
        return closedState;
    }

    public void setClosedState(int closedState) {
        this.closedState = closedState;
    }


}
