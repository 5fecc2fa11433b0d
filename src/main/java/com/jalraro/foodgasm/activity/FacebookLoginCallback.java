/*
 * Handles the Facebook login button's outcome for a LoginAct. On success it asks the Graph API for
 * the user's profile, copies name, email and id into the activity's fields, and either lets
 * signUpProfile continue or shows an alert when no email came back. Errors show an alert, and
 * cancel does nothing.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final LoginAct loginAct;

    FacebookLoginCallback(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Runs when the asynchronous me request returns; signUpProfile reads the fields set here.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
            Log.d("tomo", object.toString());
            // The keys are read in order, so a missing key throws and leaves that field and every
            // later field with its previous value.
            try {
                loginAct.fullName = object.getString("name");
                loginAct.email = object.getString("email");
                loginAct.socialId = object.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(loginAct.email)) {
                loginAct.signUpProfile();
            } else {
                loginAct.showAlertDialog("Failed to get email address", "Failed to get your email address from facebook. " +
                        "Please update your privacy setting to continue.");
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, email, name, birthday, cover");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException e) {
        loginAct.showAlertDialog("Failed", e.getMessage());
    }
}
