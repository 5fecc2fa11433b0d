/*
 * Declares a singleton-scoped Dagger component that builds one object graph from ApplicationModule
 * and NetworkModule and shares it with the app's screens. Each activity or fragment passes itself
 * to the matching inject overload, and Dagger fills that object's injected fields from the graph.
 * The context and application methods let other code read those two bindings directly.
 * Singleton-scoped bindings are created once per component instance, so every screen sees the same
 * objects only while it uses the same component.
 */
package com.jalraro.foodgasm.inject;

import android.app.Application;
import android.content.Context;

import com.jalraro.foodgasm.activity.kaspro.KasproAccountAct;
import com.jalraro.foodgasm.activity.upgrade_kaspro.UpgradeKasproAct;
import com.jalraro.foodgasm.feature.chatdelivery.ChatDeliveryActivity;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.deliverygrab.DeliveryGrabActivity;
import com.jalraro.foodgasm.feature.login.LoginAct;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.jalraro.foodgasm.feature.profile.ProfileLoginFragment;
import com.jalraro.foodgasm.feature.register.step1.PhoneNumberFragment;
import com.jalraro.foodgasm.feature.register.step2.VerificationPhoneFragment;
import com.jalraro.foodgasm.feature.register.step3.FormFragment;
import com.jalraro.foodgasm.feature.revieworder.ReviewOrderType2Fragment;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty;
import com.jalraro.foodgasm.feature.selectlocation.SelectLocationActivity;
import com.jalraro.foodgasm.feature.selectlocationgrab.SelectLocationGrabActivity;
import com.jalraro.foodgasm.feature.splashscreen.SplashScreenAct;
import com.jalraro.foodgasm.feature.waitingpay.WaitingPayAct;
import com.jalraro.foodgasm.feature.webviewtcash.WebviewTcashAct;
import com.jalraro.foodgasm.fragment.RestaurantFragment;

import dagger.Component;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

/**
 * Scoped bindings in the listed modules must carry the same scope; a binding with a different
 * scope makes the build fail.
 */
@Singleton
@Component(modules = {ApplicationModule.class, NetworkModule.class})
public interface ApplicationComponent {

    // Needs a Context binding in one of the listed modules, or Dagger reports an error at build
    // time.
    Context context();

    Application application();

    // Dagger injects only fields declared on the parameter's static type and its supertypes, so
    // each screen needs its own overload with its exact class.
    void inject(@NotNull UpgradeKasproAct upgradeKasproAct);

    void inject(@NotNull KasproAccountAct kasproAccountAct);

    void inject(@NotNull SearchDriverActivty searchDriverActivty);

    void inject(@NotNull SelectLocationActivity selectLocationActivity);

    void inject(@NotNull SplashScreenAct splashScreenAct);

    void inject(@NotNull LoginAct loginAct);

    void inject(@NotNull ChatDeliveryActivity chatDeliveryActivity);

    void inject(@NotNull ConfirmationTimerAct confirmationTimerAct);

    void inject(@NotNull DeliveryActivity deliveryActivity);

    void inject(@NotNull DeliveryGrabActivity deliveryGrabActivity);

    void inject(@NotNull NoDriverActivity noDriverActivity);

    void inject(@NotNull PayActivity payActivity);

    void inject(@NotNull SelectLocationGrabActivity selectLocationGrabActivity);

    void inject(@NotNull WaitingPayAct waitingPayAct);

    void inject(@NotNull WebviewTcashAct webviewTcashAct);

    void inject(@NotNull ProfileLoginFragment profileLoginFragment);

    void inject(@NotNull FormFragment formFragment);

    void inject(@NotNull PhoneNumberFragment phoneNumberFragment);

    void inject(@NotNull VerificationPhoneFragment verificationPhoneFragment);

    // Injected fields stay null until inject is called, so callers must run it before they read
    // those fields.
    void inject(ReviewOrderType2Fragment reviewOrderType2Fragment);

    void inject(RestaurantFragment restaurantFragment);

}
