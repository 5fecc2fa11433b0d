/*
 * Gson-mapped model pairing a raw string with a mode string under the JSON keys raw and mode, with
 * getters, setters and a toString that prints mode before raw.
 */
package com.jalraro.foodgasm.data.model.gopay;

import com.google.gson.annotations.SerializedName;

public class Body {

    @SerializedName("raw")
    private String raw;

    @SerializedName("mode")
    private String mode;

    public void setRaw(String raw){
        this.raw = raw;
    }

    public String getRaw(){
        return raw;
    }

    public void setMode(String mode){
        this.mode = mode;
    }

    public String getMode(){
        return mode;
    }

    @Override
    public String toString(){
        return
                "Body{" +
                        "mode = '" + mode + '\'' +
                        ",raw = '" + raw + '\'' +
                        "}";
    }
}
