package com.jalraro.foodgasm.model;

/**
 * Review request body. Gson writes the fields under the keys resto, rating and comment, as
 * CommentDetail reads them back.
 */
public class PostComment {
    private String resto;
    private int rating;
    private String comment;

    public PostComment(String resto, int rating, String comment) {
        this.resto = resto;
        this.rating = rating;
        this.comment = comment;
    }
}
