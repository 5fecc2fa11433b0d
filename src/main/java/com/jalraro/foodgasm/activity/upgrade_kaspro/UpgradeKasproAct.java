/*
 * Builds an account-verification form: fixed option lists fill read-only-style text fields through
 * choice dialogs, a date picker fills the birth date, a checkbox hides or shows the residence
 * address block, and three image views are filled from camera shots cropped to a square. For
 * profession, fund source and transaction purpose, choosing the last "other" entry reveals a panel
 * whose button copies typed text back into the main field. Camera capture and image display are
 * linked through the shared pathImage field: the capture callback writes it, then immediately
 * calls uploadPicture, which reads it.
 */
package com.jalraro.foodgasm.activity.upgrade_kaspro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.BaseActivity;
import com.jalraro.foodgasm.utils.customview.RoundedImageView;
import com.miguelbcr.ui.rx_paparazzo.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo.entities.size.ScreenSize;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class UpgradeKasproAct extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.etxt_nama_depan)
    EditText eTxtNamaDepan;
    @BindView(R.id.etxt_nama_keluarga)
    EditText eTxtNamaKeluarga;
    @BindView(R.id.etxt_tempat_lahir)
    EditText eTxtTempatLahir;
    @BindView(R.id.etxt_jenis_kelamin)
    EditText eTxtJenisKelamin;
    @BindView(R.id.etxt_kewarganegaraan)
    EditText eTxtKewarganegaraan;
    @BindView(R.id.etxt_alamat_ktp)
    EditText eTxtAlamatKtp;
    @BindView(R.id.etxt_provinsi_ktp)
    EditText eTxtProvinsiKtp;
    @BindView(R.id.etxt_kota_ktp)
    EditText eTxtKotaKtp;
    @BindView(R.id.etxt_alamat_tempat_tinggal)
    EditText eTxtAlamatTempatTinggal;
    @BindView(R.id.etxt_provinsi_tempat_tinggal)
    EditText eTxtProvinsiTempatTinggal;
    @BindView(R.id.etxt_kota_tempat_tinggal)
    EditText eTxtKotaTempatTinggal;
    @BindView(R.id.etxt_nama_ibu_kandung)
    EditText eTxtNamaIbuKandung;
    @BindView(R.id.etxt_tanggal_lahir)
    EditText eTxtTanggalLahir;
    @BindView(R.id.etxt_tanda_pengenal)
    EditText eTxtTandaPengenal;
    @BindView(R.id.etxt_profesi)
    EditText eTxtProfesi;
    @BindView(R.id.lin_profesi_lainnya)
    LinearLayout linProfesiLainnya;
    @BindView(R.id.etxt_profesi_lainnya)
    EditText eTxtProfesiLainnya;
    @BindView(R.id.btn_profesi_lainnya)
    Button btnProfesiLainnya;
    @BindView(R.id.etxt_sumber_dana)
    EditText eTxtSumberDana;
    @BindView(R.id.lin_sumber_dana_lainnya)
    LinearLayout linSumberDanaLainnya;
    @BindView(R.id.etxt_sumber_dana_lainnya)
    EditText eTxtSumberDanaLainnya;
    @BindView(R.id.btn_sumber_dana_lainnya)
    Button btnSumberDanaLainnya;
    @BindView(R.id.etxt_tujuan_transaksi)
    EditText eTxtTujuanTransaksi;
    @BindView(R.id.lin_tujuan_transaksi_lainnya)
    LinearLayout linTujuanTransaksiLainnya;
    @BindView(R.id.etxt_tujuan_transaksi_lainnya)
    EditText eTxtTujuanTransaksiLainnya;
    @BindView(R.id.btn_tujuan_transaksi_lainnya)
    Button btnTujuanTransaksiLainnya;
    @BindView(R.id.etxt_kartu_id)
    EditText eTxtNoKartuId;
    @BindView(R.id.linBtnLanjut)
    LinearLayout linBtnLanjut;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.rel_tempat_tinggal)
    RelativeLayout relTempatTinggal;
    @BindView(R.id.img_upload_ttd)
    RoundedImageView imgUploadTtd;
    @BindView(R.id.img_upload_ktp)
    RoundedImageView imgUploadKtp;
    @BindView(R.id.img_upload_foto_diri)
    RoundedImageView imgUploadFotoDiri;

    File imageFile;

    /**
     * Option arrays shown by the choice dialogs; the exact text of the last entries of profesi,
     * sumberDana and tujuanTransaksi is compared literally in the dialog handlers, so renaming an
     * entry here must be matched there or the "other" panel will never appear.
     */
    String[] kewarganegaraan = {"WNI (Warga Negara Indonesia)",
            "WNA (Warga Negara Asing)"};
    String[] tandaPengenal = {"KTP",
            "SIM"};
    String[] jenisKelamin = {"Pria",
            "Wanita"};
    String[] profesi = {"Karyawan",
            "Bekerja Sendiri",
            "Ibu Rumah Tangga",
            "Mahasiswa",
            "Pemerintah",
            "Lainnya (sebutkan)"};
    String[] sumberDana = {"Hasil Usaha",
            "Hasil Investasi",
            "Orang Tua",
            "Gaji",
            "Lainnya"};
    String[] tujuanTransaksi = {"Transaksi Harian",
            "Investasi/Tabungan",
            "Keperluan Usaha",
            "Lainnya"};

    /**
     * Path of the most recent camera result; each capture overwrites it, so it is only meaningful
     * for the uploadPicture call that directly follows the assignment.
     */
    private String pathImage = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_kaspro);
        // Binding must happen before any use of the annotated view fields below; until then they
        // are null.
        ButterKnife.bind(this);
        getApplicationComponent().inject(this);

        tvTitle.setText("VERIFIKASI ACCOUNT");
        tvTitle.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setBackgroundResource(R.color.purple);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);

        // The toolbar back arrow routes through onBackPressed so it behaves exactly like the
        // system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.checkbox)
    void checkbox() {
        // Runs after the checkbox has toggled, so isChecked already reflects the new state:
        // checked hides the residence section, unchecked shows it again.
        if (checkbox.isChecked()) {
            relTempatTinggal.setVisibility(View.GONE);
        } else {
            relTempatTinggal.setVisibility(View.VISIBLE);
        }
    }

    /* Alert Dialog Kewarganegaraan */
    @OnClick(R.id.etxt_kewarganegaraan)
    void alertKewarganegaraan() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Kewarganegaraan");
        builder.setItems(kewarganegaraan, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the index of the tapped row in the same array passed to setItems, so
                // this is simply kewarganegaraan[which].
                String kewarganegaraans = Arrays.asList(kewarganegaraan).get(which);
                eTxtKewarganegaraan.setText(kewarganegaraans);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /* Alert Dialog Tanda Pengenal */
    @OnClick(R.id.etxt_tanda_pengenal)
    void alertTandaPengenal() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jenis Kartu Identitas");
        builder.setItems(tandaPengenal, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Same index lookup as the citizenship dialog, here into tandaPengenal.
                String tandaPengenals = Arrays.asList(tandaPengenal).get(which);
                eTxtTandaPengenal.setText(tandaPengenals);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /* Alert Dialog Jenis Kelamin */
    @OnClick(R.id.etxt_jenis_kelamin)
    void alertJenisKelamin() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jenis Kelamin");
        builder.setItems(jenisKelamin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Same index lookup, here into jenisKelamin.
                String jenisKelamins = Arrays.asList(jenisKelamin).get(which);
                eTxtJenisKelamin.setText(jenisKelamins);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @OnClick(R.id.etxt_profesi)
    void alertProfesi() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Profesi");
        builder.setItems(profesi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String profesis = Arrays.asList(profesi).get(which);
                eTxtProfesi.setText(profesis);

                // Exact string match against the last profesi entry; any other choice hides the
                // free-text panel in case it was opened by an earlier pick.
                if (profesis.equals("Lainnya (sebutkan)")) {
                    eTxtProfesi.setText("Lainnya (sebutkan)");
                    linProfesiLainnya.setVisibility(View.VISIBLE);
                } else {
                    eTxtProfesi.setText(profesis);
                    linProfesiLainnya.setVisibility(View.GONE);
                }

                // The listener is set again on every selection, replacing the previous one; it
                // copies whatever is typed in the free-text field over the placeholder. Example:
                // pick "Lainnya (sebutkan)", type "Dokter", press the button, and eTxtProfesi
                // shows "Dokter" while the panel closes.
                btnProfesiLainnya.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eTxtProfesi.setText(eTxtProfesiLainnya.getText());
                        linProfesiLainnya.setVisibility(View.GONE);
                    }
                });

                dialog.dismiss();
            }
        });
        builder.show();
    }

    @OnClick(R.id.etxt_sumber_dana)
    void alertSumberDana() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sumber Dana");
        builder.setItems(sumberDana, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String sumberDanas = Arrays.asList(sumberDana).get(which);

                eTxtSumberDana.setText(sumberDanas);

                // Matches "Lainnya", the label used in sumberDana, which differs from the longer
                // profession label.
                if (sumberDanas.equals("Lainnya")) {
                    eTxtSumberDana.setText("Lainnya");
                    linSumberDanaLainnya.setVisibility(View.VISIBLE);
                } else {
                    eTxtSumberDana.setText(sumberDanas);
                    linSumberDanaLainnya.setVisibility(View.GONE);
                }

                // Replaces any earlier listener; copies the typed fund source into eTxtSumberDana
                // and closes the panel.
                btnSumberDanaLainnya.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eTxtSumberDana.setText(eTxtSumberDanaLainnya.getText());
                        linSumberDanaLainnya.setVisibility(View.GONE);
                    }
                });

                dialog.dismiss();
            }
        });
        builder.show();
    }

    @OnClick(R.id.etxt_tujuan_transaksi)
    void alertTujuanTransaksi() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Tujuan Transaksi");
        builder.setItems(tujuanTransaksi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String tujuanTransaksis = Arrays.asList(tujuanTransaksi).get(which);

                eTxtTujuanTransaksi.setText(tujuanTransaksis);

                // Matches the "Lainnya" entry of tujuanTransaksi; other picks keep the free-text
                // panel hidden.
                if (tujuanTransaksis.equals("Lainnya")) {
                    eTxtTujuanTransaksi.setText("Lainnya");
                    linTujuanTransaksiLainnya.setVisibility(View.VISIBLE);
                } else {
                    eTxtTujuanTransaksi.setText(tujuanTransaksis);
                    linTujuanTransaksiLainnya.setVisibility(View.GONE);
                }

                // Replaces any earlier listener; copies the typed purpose into eTxtTujuanTransaksi
                // and closes the panel.
                btnTujuanTransaksiLainnya.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eTxtTujuanTransaksi.setText(eTxtTujuanTransaksiLainnya.getText());
                        linTujuanTransaksiLainnya.setVisibility(View.GONE);
                    }
                });


                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Static nested dialog fragment, so it holds no reference to the activity's bound fields and
     * instead looks the birth-date field up through getActivity() when a date is chosen.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on the current date taken from the device clock.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            c.add(Calendar.DATE, 3);
            return datePickerDialog;
        }

        /**
         * month arrives zero-based from the DatePicker, which is what Calendar.set expects, so no
         * adjustment is needed.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            EditText eTxtTanggalLahir = (EditText) getActivity().findViewById(R.id.etxt_tanggal_lahir);
            Calendar calendar = Calendar.getInstance();
            // Zeroing the time first and then setting the date at midnight leaves no leftover
            // milliseconds from the current time.
            calendar.setTimeInMillis(0);
            calendar.set(year, month, day, 0, 0, 0);
            // Formats as day/month/year; for year 1990, month 4, day 7 the field shows
            // "07/05/1990". Locale.US keeps the digits in ASCII regardless of device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String selectedDate = dateFormat.format(calendar.getTime());
            eTxtTanggalLahir.setText(selectedDate);

        }
    }

    @OnClick(R.id.etxt_tanggal_lahir)
    void alertTanggalLahir() {
        DatePickerFragment f = new DatePickerFragment();
        // Uses the framework fragment manager because DatePickerFragment extends
        // android.app.DialogFragment, not the support class.
        f.show(getFragmentManager(), "Date Picker");
    }

    @OnClick(R.id.img_upload_ktp)
    void onClickKTP() {
        // Exactly one flag is true per click handler, and that flag picks which image view
        // receives the photo.
        onTakeFromCamera(true, false, false);
    }

    @OnClick(R.id.img_upload_foto_diri)
    void onClickFotoDiri() {
        onTakeFromCamera(false, true, false);
    }

    @OnClick(R.id.img_upload_ttd)
    void onClickTtd() {
        onTakeFromCamera(false, false, true);
    }

    private void onTakeFromCamera(boolean ktp, boolean fotodiri, boolean ttd) {
        // A 1:1 aspect ratio makes every crop square before it reaches the image views.
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.withAspectRatio(1, 1);
        RxPaparazzo.takeImage(UpgradeKasproAct.this)
                .size(new ScreenSize())
                .crop(cropOptions)
                .usingCamera()
                .subscribe(response -> {
                    // Any result other than RESULT_OK, such as a cancelled camera, returns early,
                    // leaving pathImage and the image views unchanged.
                    if (response.resultCode() != RESULT_OK) {
                        return;
                    }
                    // Writes through response.targetUI(), the activity instance the library hands
                    // back, then displays the new image using the same three flags this method
                    // received.
                    response.targetUI().pathImage = response.data();
                    response.targetUI().uploadPicture(ktp, fotodiri, ttd);
                }, throwable -> {
                    // Capture or crop errors are only printed; the form shows nothing to the user.
                    throwable.printStackTrace();
                });
    }

    /**
     * Flags are tested in order ktp, fotodiri, ttd, so the first true one wins; if all are false
     * no view is updated.
     */
    private void uploadPicture(boolean ktp, boolean fotodiri, boolean ttd) {

        if (ktp) {
            Picasso.with(this).load("file://" + pathImage).into(imgUploadKtp);
        } else if (fotodiri) {
            Picasso.with(this).load("file://" + pathImage).into(imgUploadFotoDiri);
        } else if (ttd) {
            Picasso.with(this).load("file://" + pathImage).into(imgUploadTtd);
        }

    }
}
