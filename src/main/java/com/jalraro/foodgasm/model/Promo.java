package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A restaurant promotion. It is not parcelled: Restaurant leaves its promos out of the parcel.
 */
public class Promo {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("discount")
    @Expose
    private Discount discount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public Discount getDiscount() {
        return discount;
    }

    /**
     * kind is "nominal" for an amount in IDR, anything else means a percentage. value is a Double,
     * so fractional amounts parse.
     */
    public static class Discount {

        @SerializedName("kind")
        @Expose
        private String kind;
        @SerializedName("value")
        @Expose
        private Double value;

        public String getKind() {
            return kind;
        }

        public Double getValue() {
            return value;
        }
    }
}
