/*
 * Assembles the app's object graph: the Builder collects an ApplicationModule and an optional
 * NetworkModule, and initialize wires providers from the context up through interceptors, an
 * OkHttpClient, Gson, four Retrofit instances and their services into a DataManager that every
 * presenter factory receives. Network objects are wrapped in DoubleCheck, so each is built once
 * per component and then shared. The DataManager and the presenters are not cached, so each
 * request builds a new one. Screens call the matching inject overload, and the stored
 * MembersInjector fills their fields from these providers. A component can only be made through
 * builder() and build(), because the constructor is private.
 */
package com.jalraro.foodgasm.inject;

import android.app.Application;
import android.content.Context;

import com.jalraro.foodgasm.activity.kaspro.KasproAccountAct;
import com.jalraro.foodgasm.activity.kaspro.KasproAccountAct_MembersInjector;
import com.jalraro.foodgasm.activity.kaspro.KasproAccountPresenter;
import com.jalraro.foodgasm.activity.kaspro.KasproAccountPresenter_Factory;
import com.jalraro.foodgasm.activity.upgrade_kaspro.UpgradeKasproAct;
import com.jalraro.foodgasm.feature.chatdelivery.ChatDeliveryActivity;
import com.jalraro.foodgasm.feature.chatdelivery.ChatDeliveryActivity_MembersInjector;
import com.jalraro.foodgasm.feature.chatdelivery.ChatPresenter;
import com.jalraro.foodgasm.feature.chatdelivery.ChatPresenter_Factory;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct_MembersInjector;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerPresenter;
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerPresenter_Factory;
import com.jalraro.foodgasm.feature.data.DataManager;
import com.jalraro.foodgasm.feature.data.DataManager_Factory;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity;
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity_MembersInjector;
import com.jalraro.foodgasm.feature.delivery.DeliveryPresenter;
import com.jalraro.foodgasm.feature.delivery.DeliveryPresenter_Factory;
import com.jalraro.foodgasm.feature.deliverygrab.DeliveryGrabActivity;
import com.jalraro.foodgasm.feature.deliverygrab.DeliveryGrabActivity_MembersInjector;
import com.jalraro.foodgasm.feature.deliverygrab.DeliveryGrabPresenter;
import com.jalraro.foodgasm.feature.deliverygrab.DeliveryGrabPresenter_Factory;
import com.jalraro.foodgasm.feature.login.LoginAct;
import com.jalraro.foodgasm.feature.login.LoginAct_MembersInjector;
import com.jalraro.foodgasm.feature.login.LoginPresenter;
import com.jalraro.foodgasm.feature.login.LoginPresenter_Factory;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity;
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity_MembersInjector;
import com.jalraro.foodgasm.feature.nodriver.NoDriverPresenter;
import com.jalraro.foodgasm.feature.nodriver.NoDriverPresenter_Factory;
import com.jalraro.foodgasm.feature.pay.PayActivity;
import com.jalraro.foodgasm.feature.pay.PayActivity_MembersInjector;
import com.jalraro.foodgasm.feature.pay.PayPresenter;
import com.jalraro.foodgasm.feature.pay.PayPresenter_Factory;
import com.jalraro.foodgasm.feature.profile.ProfileLoginFragment;
import com.jalraro.foodgasm.feature.profile.ProfileLoginFragment_MembersInjector;
import com.jalraro.foodgasm.feature.profile.ProfileLoginPresenter;
import com.jalraro.foodgasm.feature.profile.ProfileLoginPresenter_Factory;
import com.jalraro.foodgasm.feature.register.step1.PhoneNumberFragment;
import com.jalraro.foodgasm.feature.register.step1.PhoneNumberFragment_MembersInjector;
import com.jalraro.foodgasm.feature.register.step1.PhoneNumberPresenter;
import com.jalraro.foodgasm.feature.register.step1.PhoneNumberPresenter_Factory;
import com.jalraro.foodgasm.feature.register.step2.VerificationPhoneFragment;
import com.jalraro.foodgasm.feature.register.step2.VerificationPhoneFragment_MembersInjector;
import com.jalraro.foodgasm.feature.register.step2.VerificationPhonePresenter;
import com.jalraro.foodgasm.feature.register.step2.VerificationPhonePresenter_Factory;
import com.jalraro.foodgasm.feature.register.step3.FormFragment;
import com.jalraro.foodgasm.feature.register.step3.FormFragment_MembersInjector;
import com.jalraro.foodgasm.feature.register.step3.FormPresenter;
import com.jalraro.foodgasm.feature.register.step3.FormPresenter_Factory;
import com.jalraro.foodgasm.feature.revieworder.ReviewOrderType2Fragment;
import com.jalraro.foodgasm.feature.revieworder.ReviewOrderType2Fragment_MembersInjector;
import com.jalraro.foodgasm.feature.revieworder.ReviewOrderType2Presenter;
import com.jalraro.foodgasm.feature.revieworder.ReviewOrderType2Presenter_Factory;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty_MembersInjector;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverPresenter;
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverPresenter_Factory;
import com.jalraro.foodgasm.feature.selectlocation.SelectLocationActivity;
import com.jalraro.foodgasm.feature.selectlocation.SelectLocationActivity_MembersInjector;
import com.jalraro.foodgasm.feature.selectlocation.SelectLocationPresenter;
import com.jalraro.foodgasm.feature.selectlocation.SelectLocationPresenter_Factory;
import com.jalraro.foodgasm.feature.selectlocationgrab.SelectLocationGrabActivity;
import com.jalraro.foodgasm.feature.selectlocationgrab.SelectLocationGrabActivity_MembersInjector;
import com.jalraro.foodgasm.feature.selectlocationgrab.SelectLocationGrabPresenter;
import com.jalraro.foodgasm.feature.selectlocationgrab.SelectLocationGrabPresenter_Factory;
import com.jalraro.foodgasm.feature.splashscreen.SplashScreenAct;
import com.jalraro.foodgasm.feature.waitingpay.WaitingPayAct;
import com.jalraro.foodgasm.feature.waitingpay.WaitingPayAct_MembersInjector;
import com.jalraro.foodgasm.feature.waitingpay.WaitingPayPresenter;
import com.jalraro.foodgasm.feature.waitingpay.WaitingPayPresenter_Factory;
import com.jalraro.foodgasm.feature.webviewtcash.WebviewTcashAct;
import com.jalraro.foodgasm.fragment.RestaurantFragment;
import com.jalraro.foodgasm.fragment.RestaurantFragment_MembersInjector;
import com.jalraro.foodgasm.rest.ApiV2Service;
import com.jalraro.foodgasm.rest.ApiDraritoService;
import com.jalraro.foodgasm.rest.AppRequestHeaderInterceptor;
import com.jalraro.foodgasm.rest.FleetService;
import com.jalraro.foodgasm.rest.FoodgasmAuthenticator;
import com.jalraro.foodgasm.rest.FoodgasmAuthenticator_Factory;
import com.jalraro.foodgasm.rest.GoogleService;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Each instance is one independent graph: the cached singletons live in this object's provider
 * fields, so two components built separately hold separate OkHttpClient, Retrofit and service
 * objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Context and Application come straight from the module factories without DoubleCheck, so each
   * get() calls into ApplicationModule again; whether that returns the same object is up to the
   * module.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<HttpLoggingInterceptor> providesHttpLoggingInterceptorProvider;

  private Provider<AppRequestHeaderInterceptor> provideAppRequestHeaderInterceptorProvider;

  private Provider<FoodgasmAuthenticator> foodgasmAuthenticatorProvider;

  /**
   * Cached client built from the logging interceptor, the header interceptor and the
   * authenticator; the shared Retrofit builder is made from it.
   */
  private Provider<OkHttpClient> providesOkHttpClient3Provider;

  private Provider<Gson> providesGsonProvider;

  private Provider<Retrofit.Builder> providesRetrofitBuilderProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  /**
   * ApiV2Service is reached through providesRetrofitProvider; Drarito, Google and Fleet each have
   * their own pair of Retrofit provider and service provider below.
   */
  private Provider<ApiV2Service> provideFoodgasmServiceProvider;

  private Provider<Retrofit> providesRetrofitDraritoProvider;

  private Provider<ApiDraritoService> provideDraritoServiceProvider;

  private Provider<Retrofit> providesRetrofitGoogleProvider;

  private Provider<GoogleService> provideGoogleServiceProvider;

  private Provider<Retrofit> providesRetrofitFleetProvider;

  private Provider<FleetService> provideFleetServiceProvider;

  /**
   * Not cached: every presenter factory and RestaurantFragment ask this provider, and each get()
   * runs DataManager_Factory again, though the four services it receives are the cached ones.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * Each members injector pairs with the presenter provider declared just above it; injecting a
   * screen asks that provider, so each injection receives a fresh presenter.
   */
  private MembersInjector<LoginAct> loginActMembersInjector;

  private Provider<ConfirmationTimerPresenter> confirmationTimerPresenterProvider;

  private MembersInjector<ConfirmationTimerAct> confirmationTimerActMembersInjector;

  private Provider<PayPresenter> payPresenterProvider;

  private MembersInjector<PayActivity> payActivityMembersInjector;

  private Provider<PhoneNumberPresenter> phoneNumberPresenterProvider;

  private MembersInjector<PhoneNumberFragment> phoneNumberFragmentMembersInjector;

  private Provider<VerificationPhonePresenter> verificationPhonePresenterProvider;

  private MembersInjector<VerificationPhoneFragment> verificationPhoneFragmentMembersInjector;

  private Provider<FormPresenter> formPresenterProvider;

  private MembersInjector<FormFragment> formFragmentMembersInjector;

  private Provider<ProfileLoginPresenter> profileLoginPresenterProvider;

  private MembersInjector<ProfileLoginFragment> profileLoginFragmentMembersInjector;

  private Provider<SelectLocationPresenter> selectLocationPresenterProvider;

  private MembersInjector<SelectLocationActivity> selectLocationActivityMembersInjector;

  private Provider<SearchDriverPresenter> searchDriverPresenterProvider;

  private MembersInjector<SearchDriverActivty> searchDriverActivtyMembersInjector;

  private Provider<NoDriverPresenter> noDriverPresenterProvider;

  private MembersInjector<NoDriverActivity> noDriverActivityMembersInjector;

  private Provider<DeliveryPresenter> deliveryPresenterProvider;

  private MembersInjector<DeliveryActivity> deliveryActivityMembersInjector;

  private Provider<ReviewOrderType2Presenter> reviewOrderType2PresenterProvider;

  private MembersInjector<ReviewOrderType2Fragment> reviewOrderType2FragmentMembersInjector;

  private Provider<ChatPresenter> chatPresenterProvider;

  private MembersInjector<ChatDeliveryActivity> chatDeliveryActivityMembersInjector;

  /**
   * RestaurantFragment has no presenter here; its injector is built over the DataManager provider
   * directly.
   */
  private MembersInjector<RestaurantFragment> restaurantFragmentMembersInjector;

  private Provider<SelectLocationGrabPresenter> selectLocationGrabPresenterProvider;

  private MembersInjector<SelectLocationGrabActivity> selectLocationGrabActivityMembersInjector;

  private Provider<DeliveryGrabPresenter> deliveryGrabPresenterProvider;

  private MembersInjector<DeliveryGrabActivity> deliveryGrabActivityMembersInjector;

  private Provider<WaitingPayPresenter> waitingPayPresenterProvider;

  private MembersInjector<WaitingPayAct> waitingPayActMembersInjector;

  private Provider<KasproAccountPresenter> kasproAccountPresenterProvider;

  private MembersInjector<KasproAccountAct> kasproAccountActMembersInjector;

  /**
   * Only Builder.build() calls this, after it has checked applicationModule and filled in
   * networkModule, so initialize can read both without null checks.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for building the graph; applicationModule(...) must be set before build(), while
   * networkModule(...) is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each create call captures the provider objects
   * it is handed at that moment; moving an assignment below a line that reads its field would hand
   * that factory null instead of a provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The module factories read builder.applicationModule here, which is why build() refuses to
    // continue while it is null.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    // DoubleCheck makes this provider compute on the first get() and return that same instance
    // afterwards, with locking so concurrent callers still see one object; every network provider
    // that follows uses the same wrapper.
    this.providesHttpLoggingInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesHttpLoggingInterceptorFactory.create(
                builder.networkModule, provideContextProvider));

    this.provideAppRequestHeaderInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAppRequestHeaderInterceptorFactory.create(
                builder.networkModule, provideContextProvider));

    // Unscoped: each get() constructs a new FoodgasmAuthenticator from the context; in this
    // component only the OkHttpClient factory below takes it.
    this.foodgasmAuthenticatorProvider = FoodgasmAuthenticator_Factory.create(provideContextProvider);

    // The client is cached, so the interceptors and authenticator it is built with stay fixed for
    // the life of this component.
    this.providesOkHttpClient3Provider =
        DoubleCheck.provider(
            NetworkModule_ProvidesOkHttpClient3Factory.create(
                builder.networkModule,
                provideContextProvider,
                providesHttpLoggingInterceptorProvider,
                provideAppRequestHeaderInterceptorProvider,
                foodgasmAuthenticatorProvider));

    // Single Gson instance for the component, handed on to the Retrofit builder; it depends on
    // nothing but the network module.
    this.providesGsonProvider =
        DoubleCheck.provider(NetworkModule_ProvidesGsonFactory.create(builder.networkModule));

    // All four Retrofit instances below start from this one cached builder, so they share the same
    // OkHttpClient and Gson. A change to the client or converter here affects the Foodgasm,
    // Drarito, Google and Fleet services alike.
    this.providesRetrofitBuilderProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesRetrofitBuilderFactory.create(
                builder.networkModule, providesOkHttpClient3Provider, providesGsonProvider));

    // Each of the four Retrofit providers takes the cached builder provider and caches its own
    // result separately, so each service keeps one Retrofit object for the component's life.
    this.providesRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesRetrofitFactory.create(
                builder.networkModule, providesRetrofitBuilderProvider));

    // The Foodgasm service is created once from the default Retrofit instance and reused by every
    // DataManager built later.
    this.provideFoodgasmServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideFoodgasmServiceFactory.create(
                builder.networkModule, providesRetrofitProvider));

    // Same shape as the default Retrofit pair above, with the network module deciding what
    // distinguishes this instance from the others.
    this.providesRetrofitDraritoProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesRetrofitDraritoFactory.create(
                builder.networkModule, providesRetrofitBuilderProvider));

    this.provideDraritoServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideDraritoServiceFactory.create(
                builder.networkModule, providesRetrofitDraritoProvider));

    this.providesRetrofitGoogleProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesRetrofitGoogleFactory.create(
                builder.networkModule, providesRetrofitBuilderProvider));

    // Google service built once from its own Retrofit instance; like the others, it is shared
    // across all DataManagers.
    this.provideGoogleServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGoogleServiceFactory.create(
                builder.networkModule, providesRetrofitGoogleProvider));

    this.providesRetrofitFleetProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesRetrofitFleetFactory.create(
                builder.networkModule, providesRetrofitBuilderProvider));

    this.provideFleetServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideFleetServiceFactory.create(
                builder.networkModule, providesRetrofitFleetProvider));

    // DataManager_Factory receives all four service providers; because those are cached, every
    // DataManager, though new on each request, talks to the same service objects.
    this.dataManagerProvider =
        DataManager_Factory.create(
            provideFoodgasmServiceProvider,
            provideDraritoServiceProvider,
            provideGoogleServiceProvider,
            provideFleetServiceProvider);

    // MembersInjectors.noOp() means the presenter gets no field injection after its constructor
    // runs; the factory builds it with the DataManager provider and then applies this injector,
    // which does nothing.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(MembersInjectors.<LoginPresenter>noOp(), dataManagerProvider);

    // The activity's injector holds the presenter provider rather than a presenter, so the
    // presenter is only created when inject is called.
    this.loginActMembersInjector = LoginAct_MembersInjector.create(loginPresenterProvider);

    // The same two-step shape repeats for each screen below: a presenter provider built with a
    // no-op members injector and the DataManager provider, then the screen's members injector over
    // that presenter provider.
    this.confirmationTimerPresenterProvider =
        ConfirmationTimerPresenter_Factory.create(
            MembersInjectors.<ConfirmationTimerPresenter>noOp(), dataManagerProvider);

    this.confirmationTimerActMembersInjector =
        ConfirmationTimerAct_MembersInjector.create(confirmationTimerPresenterProvider);

    this.payPresenterProvider =
        PayPresenter_Factory.create(MembersInjectors.<PayPresenter>noOp(), dataManagerProvider);

    this.payActivityMembersInjector = PayActivity_MembersInjector.create(payPresenterProvider);

    this.phoneNumberPresenterProvider =
        PhoneNumberPresenter_Factory.create(
            MembersInjectors.<PhoneNumberPresenter>noOp(), dataManagerProvider);

    this.phoneNumberFragmentMembersInjector =
        PhoneNumberFragment_MembersInjector.create(phoneNumberPresenterProvider);

    this.verificationPhonePresenterProvider =
        VerificationPhonePresenter_Factory.create(
            MembersInjectors.<VerificationPhonePresenter>noOp(), dataManagerProvider);

    this.verificationPhoneFragmentMembersInjector =
        VerificationPhoneFragment_MembersInjector.create(verificationPhonePresenterProvider);

    this.formPresenterProvider =
        FormPresenter_Factory.create(MembersInjectors.<FormPresenter>noOp(), dataManagerProvider);

    this.formFragmentMembersInjector = FormFragment_MembersInjector.create(formPresenterProvider);

    this.profileLoginPresenterProvider =
        ProfileLoginPresenter_Factory.create(
            MembersInjectors.<ProfileLoginPresenter>noOp(), dataManagerProvider);

    this.profileLoginFragmentMembersInjector =
        ProfileLoginFragment_MembersInjector.create(profileLoginPresenterProvider);

    this.selectLocationPresenterProvider =
        SelectLocationPresenter_Factory.create(
            MembersInjectors.<SelectLocationPresenter>noOp(), dataManagerProvider);

    this.selectLocationActivityMembersInjector =
        SelectLocationActivity_MembersInjector.create(selectLocationPresenterProvider);

    this.searchDriverPresenterProvider =
        SearchDriverPresenter_Factory.create(
            MembersInjectors.<SearchDriverPresenter>noOp(), dataManagerProvider);

    this.searchDriverActivtyMembersInjector =
        SearchDriverActivty_MembersInjector.create(searchDriverPresenterProvider);

    this.noDriverPresenterProvider =
        NoDriverPresenter_Factory.create(
            MembersInjectors.<NoDriverPresenter>noOp(), dataManagerProvider);

    this.noDriverActivityMembersInjector =
        NoDriverActivity_MembersInjector.create(noDriverPresenterProvider);

    this.deliveryPresenterProvider =
        DeliveryPresenter_Factory.create(
            MembersInjectors.<DeliveryPresenter>noOp(), dataManagerProvider);

    this.deliveryActivityMembersInjector =
        DeliveryActivity_MembersInjector.create(deliveryPresenterProvider);

    this.reviewOrderType2PresenterProvider =
        ReviewOrderType2Presenter_Factory.create(
            MembersInjectors.<ReviewOrderType2Presenter>noOp(), dataManagerProvider);

    this.reviewOrderType2FragmentMembersInjector =
        ReviewOrderType2Fragment_MembersInjector.create(reviewOrderType2PresenterProvider);

    this.chatPresenterProvider =
        ChatPresenter_Factory.create(MembersInjectors.<ChatPresenter>noOp(), dataManagerProvider);

    this.chatDeliveryActivityMembersInjector =
        ChatDeliveryActivity_MembersInjector.create(chatPresenterProvider);

    // Unlike the screens around it, this injector is given the DataManager provider itself, so
    // each injection supplies a new DataManager with no presenter in between.
    this.restaurantFragmentMembersInjector =
        RestaurantFragment_MembersInjector.create(dataManagerProvider);

    this.selectLocationGrabPresenterProvider =
        SelectLocationGrabPresenter_Factory.create(
            MembersInjectors.<SelectLocationGrabPresenter>noOp(), dataManagerProvider);

    this.selectLocationGrabActivityMembersInjector =
        SelectLocationGrabActivity_MembersInjector.create(selectLocationGrabPresenterProvider);

    this.deliveryGrabPresenterProvider =
        DeliveryGrabPresenter_Factory.create(
            MembersInjectors.<DeliveryGrabPresenter>noOp(), dataManagerProvider);

    this.deliveryGrabActivityMembersInjector =
        DeliveryGrabActivity_MembersInjector.create(deliveryGrabPresenterProvider);

    this.waitingPayPresenterProvider =
        WaitingPayPresenter_Factory.create(
            MembersInjectors.<WaitingPayPresenter>noOp(), dataManagerProvider);

    this.waitingPayActMembersInjector = WaitingPayAct_MembersInjector.create(waitingPayPresenterProvider);

    // The Kaspro account presenter follows the same pattern as the others, drawing on the shared
    // DataManager provider.
    this.kasproAccountPresenterProvider =
        KasproAccountPresenter_Factory.create(
            MembersInjectors.<KasproAccountPresenter>noOp(), dataManagerProvider);

    this.kasproAccountActMembersInjector =
        KasproAccountAct_MembersInjector.create(kasproAccountPresenterProvider);
  }

  /**
   * Exposes the module's context to code outside the graph; each call goes back to the uncached
   * module provider.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  /**
   * Like context(), each call asks the module provider again rather than returning a stored value.
   */
  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  /**
   * The no-op injector leaves the activity unchanged, so nothing from the graph is built for this
   * call.
   */
  @Override
  public void inject(SplashScreenAct activity) {
    MembersInjectors.<SplashScreenAct>noOp().injectMembers(activity);
  }

  /**
   * Each call builds a new LoginPresenter, and with it a new DataManager; calling it twice on one
   * activity assigns a fresh presenter again.
   */
  @Override
  public void inject(LoginAct activity) {
    loginActMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ConfirmationTimerAct activity) {
    confirmationTimerActMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PayActivity activity) {
    payActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The three registration fragments use separate presenter providers, so each step gets its own
   * presenter and its own DataManager.
   */
  @Override
  public void inject(PhoneNumberFragment fragment) {
    phoneNumberFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VerificationPhoneFragment fragment) {
    verificationPhoneFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FormFragment fragment) {
    formFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProfileLoginFragment fragment) {
    profileLoginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SelectLocationActivity activity) {
    selectLocationActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The parameter name is kept as declared by the interface method; the call just forwards to the
   * stored injector.
   */
  @Override
  public void inject(SearchDriverActivty activty) {
    searchDriverActivtyMembersInjector.injectMembers(activty);
  }

  @Override
  public void inject(NoDriverActivity activity) {
    noDriverActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeliveryActivity activity) {
    deliveryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReviewOrderType2Fragment fragment) {
    reviewOrderType2FragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChatDeliveryActivity activity) {
    chatDeliveryActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The fragment receives a DataManager directly rather than through a presenter.
   */
  @Override
  public void inject(RestaurantFragment fragment) {
    restaurantFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SelectLocationGrabActivity activity) {
    selectLocationGrabActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeliveryGrabActivity activity) {
    deliveryGrabActivityMembersInjector.injectMembers(activity);
  }

  /**
   * A new WaitingPayPresenter is built on each call, as for the other presenter-backed screens.
   */
  @Override
  public void inject(WaitingPayAct activity) {
    waitingPayActMembersInjector.injectMembers(activity);
  }

  /**
   * No-op injection, as for SplashScreenAct: the activity is left unchanged.
   */
  @Override
  public void inject(WebviewTcashAct activity) {
    MembersInjectors.<WebviewTcashAct>noOp().injectMembers(activity);
  }

  @Override
  public void inject(KasproAccountAct activity) {
    kasproAccountActMembersInjector.injectMembers(activity);
  }

  /**
   * Also a no-op; this activity gets no members from the graph.
   */
  @Override
  public void inject(UpgradeKasproAct activity) {
    MembersInjectors.<UpgradeKasproAct>noOp().injectMembers(activity);
  }

  /**
   * Holds the two modules until build(); each setter returns the builder for chaining and may be
   * called again to replace a module before build().
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private Builder() {}

    /**
     * ApplicationModule is required because the context and application providers read from it; a
     * missing one fails here with IllegalStateException naming the class. For example,
     * builder().applicationModule(m).build() yields a component that uses a new NetworkModule.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // The default is stored on the builder, so a second build() from the same builder reuses
      // that NetworkModule object while still making a new graph with its own cached singletons.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * checkNotNull rejects null at once with a NullPointerException, so a null module fails at
     * this call rather than later in build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional; a module passed here replaces the default that build() would otherwise create, and
     * it is null-checked the same way as applicationModule.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
