package com.jalraro.foodgasm.model;

/**
 * A review point the user can tick on the review screen. It is built locally and never parsed.
 */
public class ReviewPoints {

    private String reviewPoints;
    private boolean isActive;

    public ReviewPoints(String reviewPoints, boolean isActive) {
        this.reviewPoints = reviewPoints;
        this.isActive = isActive;
    }

    public String getReviewPoints() {
        return reviewPoints;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
