package com.jalraro.foodgasm.data.model.gopay;

/**
 * An element of Auth.basic. Nothing reads its content, so it carries no fields and Gson skips
 * whatever the JSON object holds.
 */
public class BasicItem {
}
