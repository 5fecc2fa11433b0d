/*
 * Shows the user's saved payment methods and lets them add, remove or activate one.
 * getCreditCardList fetches the cards from the API and upserts each one into the local CreditCard
 * table. It then reloads the shown list from that table, sorted by saved token id. The delete,
 * activate and returning-screen paths all end by calling it again. The adapter reports selections
 * through the StatusChangedListener callbacks, which store the chosen card id in the shared id
 * field that the delete and activate requests read. The phone-based add flows fetch the profile,
 * normalise the number and request an OTP before opening a registration screen.
 */
package com.jalraro.foodgasm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.adapters.CreditCardAdapter;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.dao.CreditCardDao;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.EcashOTP;
import com.jalraro.foodgasm.model.EcashValidate;
import com.jalraro.foodgasm.model.KasproOTP;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.utils.Utils;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreditCardAct extends BaseActivity implements CreditCardAdapter.StatusChangedListener {

	private static final String TAG = "CreditCardAct";

		@BindView(R.id.toolbar)
		Toolbar mToolbar;
		@BindView(R.id.tvTitle)
		TextView tvTitle;
		@BindView(R.id.tvMenu)
		TextView tvMenu;

		@BindView(R.id.linAddCard)
		LinearLayout linAddCard;
		@BindView(R.id.linDeleteCard)
		LinearLayout linDeleteCard;

		@BindView(R.id.rvCreditCard)
		RecyclerView rvCreditCard;

		public static final String FLAG = "FLAG";
		public static final int FLAG_EDIT_ENABLE = 0;
		public static final int FLAG_EDIT_DISABLED = 2;

		int flag;

		/**
		 * Backing list shared by reference with mAdapter. It is cleared and refilled in place, so
		 * the adapter sees each change once notifyDataSetChanged is called.
		 */
		List<CreditCard> creditCardList = new ArrayList<>();
		CreditCardAdapter mAdapter;

		LinearLayoutManager linLayoutManager;

		DaoSession daoSession;
	FoodGasmApp foodGasmApp;

		/**
		 * Card id last reported by the adapter through onSelectedIdChanged or onActiveIdSelected.
		 * The delete button passes it to removeCreditCard, and that method's success path looks up
		 * the local row by this field.
		 */
		String id;
		/**
		 * Selects the branch in getProfileData's success callback: true goes to validateAccount,
		 * false builds a KasproOTP and calls reqOTPKaspro.
		 */
		boolean isEcash = false;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_credit_card);
			ButterKnife.bind(this);
			getTracker("Credit Card List");

			foodGasmApp = (FoodGasmApp) getApplication();
			daoSession = foodGasmApp.getDaoSession();
			tvMenu.setText(getResources().getText(R.string.edit));
			tvMenu.setVisibility(View.VISIBLE);
			mToolbar.setNavigationIcon(R.mipmap.ic_back);
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			tvTitle.setText(R.string.payment_method);

			// getExtras() must be non-null here, so this activity must be started with an extras
			// bundle carrying the FLAG int.
			flag = getIntent().getExtras().getInt(FLAG);
			switch (flag) {
				case FLAG_EDIT_ENABLE:
					break;
				case FLAG_EDIT_DISABLED:
					break;
			}


			linLayoutManager = new LinearLayoutManager(mActivity);
			// use a linear layout manager
			rvCreditCard.setLayoutManager(linLayoutManager);
			// specify an adapter
			mAdapter = new CreditCardAdapter(mActivity, creditCardList);
			rvCreditCard.setAdapter(mAdapter);

			getCreditCardList();
		}




		/**
		 * Upserts every card the server returns into the local table, then rebuilds creditCardList
		 * from the whole table in ascending saved-token-id order. Rows stored locally but absent
		 * from the response therefore stay in the list. After notifying the adapter it
		 * re-evaluates the delete button. Any failure is shown only as a connectivity toast.
		 */
		public void getCreditCardList() {
			restClient.getApiService().getCreditCardList(Utils.getToken(mActivity).getAccessToken(),
					new Callback<ApiResponseList<com.jalraro.foodgasm.model.CreditCard>>() {
						@Override
						public void success(ApiResponseList<com.jalraro.foodgasm.model.CreditCard> apiResponse, Response response) {
							for (int i = 0; i < apiResponse.getData().size(); i++) {
								CreditCard model = new CreditCard();
								model.set_id(apiResponse.getData().get(i).getId());
								model.setTransaction_id(apiResponse.getData().get(i).getTransactionId());
								model.setSaved_token_id(apiResponse.getData().get(i).getSavedTokenId());
								model.setMasked_card(apiResponse.getData().get(i).getMaskedCard());
								model.setState(apiResponse.getData().get(i).getState());
								model.setIsEditSelected(apiResponse.getData().get(i).getIsEditSelected());
								model.setCustomer_id(apiResponse.getData().get(i).getCustomer_id());
								model.setProvider(apiResponse.getData().get(i).getProvider());
								// insertOrReplace overwrites a row that has the same primary key,
								// so fetching again updates cards instead of adding copies.
								daoSession.insertOrReplace(model);
							}

							creditCardList.clear();
							creditCardList.addAll(daoSession.getCreditCardDao().queryBuilder().orderAsc(CreditCardDao.Properties.Saved_token_id).list());
							mAdapter.notifyDataSetChanged();

							checkBtnDeleteState();
						}

						@Override
						public void failure(RetrofitError error) {
							showToast("No Internet Connection");
						}
					});
		}

		/**
		 * Deletes the card on the server. On success it deletes the first local row whose _id
		 * equals the id field, shows a confirmation, and reloads the list. If that row's provider
		 * is "kaspro", it also clears the "balance" entry held in Hawk.
		 */
		public void removeCreditCard(String cardID) {
			showProgressDialog("Deleting Data...");
			restClient.getApiService().removeCreditCard(cardID, Utils.getToken(mActivity).getAccessToken(),
					new Callback<com.jalraro.foodgasm.model.CreditCard>() {
						@Override
						public void success(com.jalraro.foodgasm.model.CreditCard apiResponse, Response response) {
							progressDialog.dismiss();

							List<CreditCard> models = daoSession.getCreditCardDao().queryBuilder().where(CreditCardDao.Properties._id.eq(id)).limit(1).list();

							models.get(0).setIsEditSelected(true);
							daoSession.getCreditCardDao().delete(models.get(0));

							showMaterialDialog(R.string.data_deleted);
							getCreditCardList();

							// models still holds the deleted entity in memory, so its provider can
							// be read after the row is gone.
							if(models.get(0).getProvider().equals("kaspro")){
								Hawk.delete("balance");
							}
						}

						@Override
						public void failure(RetrofitError error) {
							progressDialog.dismiss();
							showToast("No Internet Connection");
						}
					});
		}

		/**
		 * Asks the server to make cardID the active card, then reloads the list so the adapter
		 * reflects the state the server now holds.
		 */
		public void patchCreditCard(String cardID) {
			showProgressDialog("Please Wait...");
			restClient.getApiService().setCreditCardActive(cardID, Utils.getToken(mActivity).getAccessToken(),
					new Callback<com.jalraro.foodgasm.model.CreditCard>() {
						@Override
						public void success(com.jalraro.foodgasm.model.CreditCard apiResponse, Response response) {
							progressDialog.dismiss();

							getCreditCardList();
						}

						@Override
						public void failure(RetrofitError error) {
							progressDialog.dismiss();
							showToast("No Internet Connection");
						}
					});
		}

		/**
		 * Opens a picker dialog with five options. Three of them dismiss the dialog and start
		 * another screen for a result; the two alert-only options leave the dialog open. Request
		 * codes differ (2 for the wallet login, 0 for the card form), but onActivityResult
		 * refreshes the list whatever code comes back.
		 */
		@OnClick(R.id.linAddCard)
		public void navigateToPaymentMethod() {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.add_payment_pick);
			dialog.show();

			FrameLayout dokuWallet = (FrameLayout) dialog.findViewById(R.id.frame_dokuwallet);
			FrameLayout credit = (FrameLayout) dialog.findViewById(R.id.frame_credit);
			FrameLayout gopay = (FrameLayout) dialog.findViewById(R.id.frame_gopay);
			FrameLayout linkAja = (FrameLayout) dialog.findViewById(R.id.frame_link_aja);
			FrameLayout kaspro = (FrameLayout) dialog.findViewById(R.id.frame_kaspro);

			dokuWallet.setOnClickListener(view -> {
				dialog.dismiss();
				Intent intent = new Intent(CreditCardAct.this, DokuWalletLoginActivity.class);
				intent.putExtra("daftarDokuWallet", "0");
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
			});

			credit.setOnClickListener(view -> {
				dialog.dismiss();

				Intent intent = new Intent(mActivity, PaymentMethodAct.class);
				intent.putExtra("FLAG", 3);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

			});

			gopay.setOnClickListener(view -> {
				showAlertDialog(getResources().getString(R.string.alert), "To pay using GO-PAY, order your food and then select GO-PAY when checking out.");
			});

			linkAja.setOnClickListener(view -> {
				showAlertDialog(getResources().getString(R.string.alert), "To pay using LinkAja, order your food and then select LinkAja when checking out.");
			});

			// getProfileData answers asynchronously, so isEcash is already false by the time its
			// success callback reads it.
			kaspro.setOnClickListener(view -> {
				dialog.dismiss();
				getProfileData();
				isEcash = false;
			});

		}

		/**
		 * The menu label doubles as the mode flag. When its text equals "edit" ignoring case, edit
		 * mode starts and the label is blanked. Any other text, including that blank, returns to
		 * normal mode and restores R.string.edit.
		 */
		@OnClick(R.id.tvMenu)
		public void changeButtonState() {
			if (tvMenu.getText().toString().equalsIgnoreCase("edit")) {

				// Clears every selection so the delete button starts disabled when edit mode
				// opens.
				if (creditCardList.size() != 0) {
					for (int i = 0; i < creditCardList.size(); i++) {
						if (creditCardList.get(i).getIsEditSelected()) {
							creditCardList.get(i).setIsEditSelected(false);
						}
					}
				}
				checkBtnDeleteState();

				tvMenu.setText("");
				mAdapter.setEditMode(true);
				linAddCard.setVisibility(View.GONE);
				linDeleteCard.setVisibility(View.VISIBLE);

				mAdapter.notifyDataSetChanged();
				// Set after checkBtnDeleteState has run, so it overrides the listener that call
				// just cleared. The next selection change reported through onStatusChanged
				// replaces it again.
				linDeleteCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (creditCardList.size() != 0) {
							removeCreditCard(id);
						}
					}
				});
			} else {
				linAddCard.setVisibility(View.VISIBLE);
				linDeleteCard.setVisibility(View.GONE);

				tvMenu.setText(R.string.edit);
				mAdapter.setEditMode(false);
				mAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * Always hands result code 1 with an empty Intent to the caller before finishing.
		 */
		@Override
		public void onBackPressed() {
			Intent mIntent = new Intent();
			setResult(1, mIntent);
			finish();
			overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		}

		/**
		 * Any screen launched from here triggers a list refresh on return, whatever its request or
		 * result code.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(0, 1, data);
			getCreditCardList();
		}

		/**
		 * Enables the delete button only if some card is selected. Each unselected card seen
		 * disables it, and the first selected card enables it and stops the loop. Example:
		 * selections [false, true, false] give disabled at index 0, then enabled at index 1, then
		 * a break, so the button ends enabled. An empty list leaves it disabled.
		 */
		void checkBtnDeleteState() {
			if (creditCardList.size() != 0) {
				for (int i = 0; i < creditCardList.size(); i++) {
					if (creditCardList.get(i).getIsEditSelected()) {
						linDeleteCard.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								removeCreditCard(id);
								checkBtnDeleteState();
							}
						});
						linDeleteCard.setClickable(true);
						linDeleteCard.setEnabled(true);
						linDeleteCard.setBackgroundResource(R.drawable.btn_delete_active);

						break;
					} else {
						linDeleteCard.setOnClickListener(null);
						linDeleteCard.setClickable(false);
						linDeleteCard.setEnabled(false);
						linDeleteCard.setBackgroundResource(R.drawable.btn_delete);
					}
				}
			} else {
				linDeleteCard.setOnClickListener(null);
				linDeleteCard.setClickable(false);
				linDeleteCard.setEnabled(false);
				linDeleteCard.setBackgroundResource(R.drawable.btn_delete);
			}
		}

		@Override
		public void onStatusChanged() {
			checkBtnDeleteState();
		}

		/**
		 * Only records the id; deletion happens later when the delete button is pressed.
		 */
		@Override
		public void onSelectedIdChanged(String id) {
			this.id = id;
		}

		/**
		 * Records the id and immediately asks the server to activate that card.
		 */
		@Override
		public void onActiveIdSelected(String id) {
			this.id = id;
			patchCreditCard(this.id);
		}

		/**
		 * Shows a dialog pre-filled with phoneNumber. Confirming normalises the edited number and
		 * passes it to validateAccount; cancelling only dismisses the dialog.
		 */
		void verifyNumber(String phoneNumber) {
			android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
			alertDialog.setView(getLayoutInflater().inflate(R.layout.dialog_review_verification_phone, null));
			alertDialog.setCancelable(true);
			alertDialog.show();

			final EditText editText = (EditText) alertDialog.findViewById(R.id.paypalLink_phone);
			final CountryCodePicker ccp = (CountryCodePicker) alertDialog.findViewById(R.id.ccp);
			final TextView txtYes = (TextView) alertDialog.findViewById(R.id.txt_conf_yes);
			final TextView txtNo = (TextView) alertDialog.findViewById(R.id.txt_conf_no);
			editText.setText(phoneNumber);

			txtYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String callPhoneNumber = editText.getText().toString();
					String verifyPhoneNumber = callPhoneNumber.substring(1);

					// Normalises to a leading 0. For example, "6281234" becomes "081234",
					// "+6281234" becomes "081234" and "81234" becomes "081234"; other inputs pass
					// through unchanged.
					if (callPhoneNumber.startsWith("62")) {
						callPhoneNumber = callPhoneNumber.replaceFirst("62", "0");
					} else if (callPhoneNumber.startsWith("+62")) {
						callPhoneNumber = callPhoneNumber.replace("+62", "0");
					} else if (callPhoneNumber.startsWith("8")) {
						callPhoneNumber = "0" + callPhoneNumber;
					}

					validateAccount(callPhoneNumber);
					alertDialog.dismiss();
				}
			});

			txtNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					alertDialog.dismiss();
				}
			});
		}

		/**
		 * Fetches the profile, normalises its phone number to a leading 0, then branches on
		 * isEcash between account validation and the OTP request.
		 */
		void getProfileData() {
			showProgressDialog("Loading data...");
			restClient.getApiService().getProfileData(Utils.getToken(mActivity).getAccessToken(),
					new Callback<ApiResponse<Profile>>() {
						@Override
						public void success(ApiResponse<Profile> profilApiResponse, Response response) {
							progressDialog.dismiss();
							String phoneNumber = profilApiResponse.getData().getPhone();

							if (phoneNumber.startsWith("62")) {
								phoneNumber = phoneNumber.replaceFirst("62", "0");
							} else if (phoneNumber.startsWith("+62")) {
								// replace removes every "+62" in the string, not just the prefix,
								// before the leading 0 is added.
								phoneNumber = "0" + phoneNumber.replace("+62", "");
							} else if (phoneNumber.startsWith("8")) {
								phoneNumber = "0" + phoneNumber;
							}

							if(isEcash) {
								validateAccount(phoneNumber);
							}else{
								KasproOTP kasproOTP = new KasproOTP(phoneNumber);
								reqOTPKaspro(kasproOTP, phoneNumber);
							}



						}

						@Override
						public void failure(RetrofitError error) {
							progressDialog.dismiss();
							showToast("No Internet Connection");
						}
					});
		}

		/**
		 * Branches on the status the server returns for number. "PAYMENT_METHOD_REGISTERED" only
		 * shows the server's message. "REGISTERED" requests an OTP with code "N01", and any other
		 * status uses "N02". The status is forwarded to reqOTPeCASH so its success path can pick
		 * the next screen.
		 */
		private void validateAccount(String number) {
			restClient.getApiService().getAccountValidate(Utils.getToken(mActivity).getAccessToken(), number,
					new Callback<ApiResponse<EcashValidate>>() {
						@Override
						public void success(ApiResponse<EcashValidate> ecashValidateApiResponse, Response response) {

							progressDialog.dismiss();

							if (ecashValidateApiResponse.getData().getStatus().equals("PAYMENT_METHOD_REGISTERED")) {
								new MaterialDialog.Builder(mActivity).content(ecashValidateApiResponse.getMeta().getMessage())
										.positiveText(R.string.ok).autoDismiss(false).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(MaterialDialog dialog, DialogAction which) {
										dialog.dismiss();
									}
								}).show();
							} else {
								if (!ecashValidateApiResponse.getData().getStatus().equals("REGISTERED")) {
									EcashOTP ecashOTP = new EcashOTP(number, "N02");

									reqOTPeCASH(ecashOTP, ecashValidateApiResponse.getData().getStatus());
								} else {
									EcashOTP ecashOTP = new EcashOTP(number, "N01");

									reqOTPeCASH(ecashOTP, ecashValidateApiResponse.getData().getStatus());
								}
							}

						}

						@Override
						public void failure(RetrofitError error) {
							progressDialog.dismiss();

							showAlertDialog("Error", error.getMessage());
						}
					}
			);
		}

		/**
		 * Requests an OTP and reads the reply's data by field name. If the reply's status is not
		 * "PROCESSED", its description is shown. If it is, a "REGISTERED" account opens
		 * ECashRegisterPairing with mobileno and status, and any other account gets a
		 * not-registered message. A missing field raises JSONException, which is only printed.
		 */
		private void reqOTPeCASH(EcashOTP ecashOTP, final String status) {
			progressDialog.show();
			restClient.getApiService().postPhoneVerifyEcash(Utils.getToken(mActivity).getAccessToken(), ecashOTP,
					new Callback<ApiResponse>() {
						@Override
						public void success(ApiResponse apiResponse, Response response) {
							progressDialog.dismiss();
							try {
								// data has no fixed type, so it is serialised back to JSON text
								// and parsed to read fields by name.
								JSONObject jsonObject = new JSONObject(new Gson().toJson(apiResponse.getData()));
								if (!jsonObject.getString("status").equals("PROCESSED")) {
									final String desc = jsonObject.getString("description");
									new MaterialDialog.Builder(mActivity).content(desc)
											.positiveText(R.string.ok).autoDismiss(false).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(MaterialDialog dialog, DialogAction which) {
											dialog.dismiss();
										}
									}).show();
								} else {
									String mobileNumber = jsonObject.getString("mobileno");
									if (status.equals("REGISTERED")) {
										Intent mIntent = new Intent(mActivity, ECashRegisterPairing.class);
										mIntent.putExtra("ecashID", mobileNumber);
										mIntent.putExtra("status", status);
										startActivityForResult(mIntent, 0);
										overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
									} else {
										new MaterialDialog.Builder(mActivity).content("Nomor Anda [" + mobileNumber + "] belum terdaftar, silahkan kontak Mandiri untuk detail lebih lanjut.")
												.positiveText(R.string.ok).autoDismiss(false).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
											@Override
											public void onClick(MaterialDialog dialog, DialogAction which) {
												dialog.dismiss();
											}
										}).show();
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							progressDialog.dismiss();
							showAlertDialog("Error", error.getMessage());
						}
					});
		}

		/**
		 * Once the server accepts the OTP request, opens KasproRegisterAct with the phone number
		 * under request code 2. The response body is not inspected.
		 */
		private void reqOTPKaspro(KasproOTP kasproOTP, final String phoneNumber) {
			progressDialog.show();
			restClient.getApiService().postOtpRequestKaspro(Utils.getToken(mActivity).getAccessToken(), kasproOTP,
					new Callback<ApiResponse>() {
						@Override
						public void success(ApiResponse apiResponse, Response response) {
							progressDialog.dismiss();
							Intent mIntent = new Intent(mActivity, KasproRegisterAct.class);
							mIntent.putExtra("phone", phoneNumber);
							startActivityForResult(mIntent, 2);
							overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

						}
						@Override
						public void failure(RetrofitError error) {
							progressDialog.dismiss();
							showAlertDialog("Error", error.getMessage());
						}
					});
		}


	}
