/*
 * Connects the views of an inflated layout to the fields of an UpgradeKasproAct and sends taps on
 * eleven of those views to handler methods on the same activity. The constructor does all the
 * lookups and listener setup in one pass under the given source view. It keeps the eleven
 * clickable views in its own fields so that unbind can later detach their listeners. unbind then
 * clears every field it set, removes those listeners and drops the target, in that order. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.jalraro.foodgasm.activity.upgrade_kaspro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.utils.customview.RoundedImageView;
import com.miguelbcr.ui.rx_paparazzo.library.R;

/**
 * The type parameter lets a subclass of UpgradeKasproAct reuse this binding and still reach the
 * same package-visible fields and handler methods.
 */
public class UpgradeKasproAct_ViewBinding<T extends UpgradeKasproAct> implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null. That null is also how a second unbind
     * call is detected.
     */
    protected T target;

    /**
     * These eleven fields hold only the views that got a click listener, so unbind can remove
     * those listeners. Views bound without a listener are not kept here.
     */
    private View eTxtKewarganegaraanView;
    private View eTxtTandaPengenalView;
    private View eTxtJenisKelaminView;
    private View eTxtTanggalLahirView;
    private View eTxtProfesiView;
    private View eTxtSumberDanaView;
    private View eTxtTujuanTransaksiView;
    private View checkboxView;
    private View imgUploadKtpView;
    private View imgUploadFotoDiriView;
    private View imgUploadTtdView;

    /**
     * Each lookup searches the source hierarchy by id. Butter Knife's required-view helpers throw
     * IllegalStateException if the id is absent or the view has the wrong class, so a layout
     * missing any of these ids fails here at bind time. The quoted string in each call only names
     * the field and method in that error message.
     */
    @UiThread
    public UpgradeKasproAct_ViewBinding(final T target, View source) {
        this.target = target;

        // The toolbar id is read from the imported R class. Every other id is written out with the
        // app's fully qualified R.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txt_title, "field 'tvTitle'", TextView.class);
        // One untyped variable is reused for each view that needs a listener. The reference is
        // copied into its own field before the next lookup overwrites it.
        View view;
        // Clickable views go through two steps, findRequiredView and then castView. The untyped
        // reference is kept for unbind and gets the listener, while the typed result goes into the
        // activity field. castView throws if the view is not an EditText.
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.etxt_kewarganegaraan, "field 'eTxtKewarganegaraan' and method 'alertKewarganegaraan'");
        target.eTxtKewarganegaraan = Utils.castView(view, com.jalraro.foodgasm.R.id.etxt_kewarganegaraan, "field 'eTxtKewarganegaraan'", EditText.class);
        eTxtKewarganegaraanView = view;
        // The debouncing listener drops a click that arrives before an earlier handled click has
        // been released on the main thread. A fast double tap therefore opens the alert only once.
        // The anonymous class captures the final target, so the view holds a reference to the
        // activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alertKewarganegaraan();
            }
        });
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.etxt_tanda_pengenal, "field 'eTxtTandaPengenal' and method 'alertTandaPengenal'");
        target.eTxtTandaPengenal = Utils.castView(view, com.jalraro.foodgasm.R.id.etxt_tanda_pengenal, "field 'eTxtTandaPengenal'", EditText.class);
        eTxtTandaPengenalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alertTandaPengenal();
            }
        });
        // Fields with no handler use findRequiredViewAsType, which does lookup and cast in one
        // call. They are not remembered here because there is no listener to remove.
        target.eTxtNoKartuId = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_kartu_id, "field 'eTxtNoKartuId'", EditText.class);
        target.eTxtNamaDepan = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_nama_depan, "field 'eTxtNamaDepan'", EditText.class);
        target.eTxtNamaKeluarga = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_nama_keluarga, "field 'eTxtNamaKeluarga'", EditText.class);
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.etxt_jenis_kelamin, "field 'eTxtJenisKelamin' and method 'alertJenisKelamin'");
        target.eTxtJenisKelamin = Utils.castView(view, com.jalraro.foodgasm.R.id.etxt_jenis_kelamin, "field 'eTxtJenisKelamin'", EditText.class);
        eTxtJenisKelaminView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alertJenisKelamin();
            }
        });
        target.eTxtTempatLahir = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_tempat_lahir, "field 'eTxtTempatLahir'", EditText.class);
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.etxt_tanggal_lahir, "field 'eTxtTanggalLahir' and method 'alertTanggalLahir'");
        target.eTxtTanggalLahir = Utils.castView(view, com.jalraro.foodgasm.R.id.etxt_tanggal_lahir, "field 'eTxtTanggalLahir'", EditText.class);
        eTxtTanggalLahirView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alertTanggalLahir();
            }
        });
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.etxt_profesi, "field 'eTxtProfesi' and method 'alertProfesi'");
        target.eTxtProfesi = Utils.castView(view, com.jalraro.foodgasm.R.id.etxt_profesi, "field 'eTxtProfesi'", EditText.class);
        eTxtProfesiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alertProfesi();
            }
        });
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.etxt_sumber_dana, "field 'eTxtSumberDana' and method 'alertSumberDana'");
        target.eTxtSumberDana = Utils.castView(view, com.jalraro.foodgasm.R.id.etxt_sumber_dana, "field 'eTxtSumberDana'", EditText.class);
        eTxtSumberDanaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alertSumberDana();
            }
        });
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.etxt_tujuan_transaksi, "field 'eTxtTujuanTransaksi' and method 'alertTujuanTransaksi'");
        target.eTxtTujuanTransaksi = Utils.castView(view, com.jalraro.foodgasm.R.id.etxt_tujuan_transaksi, "field 'eTxtTujuanTransaksi'", EditText.class);
        eTxtTujuanTransaksiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alertTujuanTransaksi();
            }
        });
        target.eTxtNamaIbuKandung = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_nama_ibu_kandung, "field 'eTxtNamaIbuKandung'", EditText.class);
        target.eTxtAlamatKtp = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_alamat_ktp, "field 'eTxtAlamatKtp'", EditText.class);
        target.eTxtKotaKtp = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_kota_ktp, "field 'eTxtKotaKtp'", EditText.class);
        target.eTxtProvinsiKtp = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_provinsi_ktp, "field 'eTxtProvinsiKtp'", EditText.class);
        // For a CheckBox, Android toggles the checked state before it calls the click listener.
        // target.checkbox() therefore reads the new state, not the old one.
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.checkbox, "field 'checkbox' and method 'checkbox'");
        target.checkbox = Utils.castView(view, com.jalraro.foodgasm.R.id.checkbox, "field 'checkbox'", CheckBox.class);
        checkboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkbox();
            }
        });
        target.eTxtAlamatTempatTinggal = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_alamat_tempat_tinggal, "field 'eTxtAlamatTempatTinggal'", EditText.class);
        target.eTxtKotaTempatTinggal = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_kota_tempat_tinggal, "field 'eTxtKotaTempatTinggal'", EditText.class);
        target.eTxtProvinsiTempatTinggal = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_provinsi_tempat_tinggal, "field 'eTxtProvinsiTempatTinggal'", EditText.class);
        // These containers and buttons are only assigned to fields. This binding attaches no
        // listener to them.
        target.linBtnLanjut = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linBtnLanjut, "field 'linBtnLanjut'", LinearLayout.class);
        target.relTempatTinggal = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.rel_tempat_tinggal, "field 'relTempatTinggal'", RelativeLayout.class);
        target.linProfesiLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.lin_profesi_lainnya, "field 'linProfesiLainnya'", LinearLayout.class);
        target.linSumberDanaLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.lin_sumber_dana_lainnya, "field 'linSumberDanaLainnya'", LinearLayout.class);
        target.linTujuanTransaksiLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.lin_tujuan_transaksi_lainnya, "field 'linTujuanTransaksiLainnya'", LinearLayout.class);
        target.btnProfesiLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.btn_profesi_lainnya, "field 'btnProfesiLainnya'", Button.class);
        target.btnSumberDanaLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.btn_sumber_dana_lainnya, "field 'btnSumberDanaLainnya'", Button.class);
        target.btnTujuanTransaksiLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.btn_tujuan_transaksi_lainnya, "field 'btnTujuanTransaksiLainnya'", Button.class);
        target.eTxtProfesiLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_profesi_lainnya, "field 'eTxtProfesiLainnya'", EditText.class);
        target.eTxtSumberDanaLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_sumber_dana_lainnya, "field 'eTxtSumberDanaLainnya'", EditText.class);
        target.eTxtTujuanTransaksiLainnya = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etxt_tujuan_transaksi_lainnya, "field 'eTxtTujuanTransaksiLainnya'", EditText.class);
        // The upload images must be RoundedImageView, or a subclass of it, in the layout, or
        // castView throws. Each one sends its tap to its own handler on the activity.
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.img_upload_ktp, "field 'imgUploadKtp' and method 'onClickKTP'");
        target.imgUploadKtp = Utils.castView(view, com.jalraro.foodgasm.R.id.img_upload_ktp, "field 'imgUploadKtp'", RoundedImageView.class);
        imgUploadKtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKTP();
            }
        });
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.img_upload_foto_diri, "field 'imgUploadFotoDiri' and method 'onClickFotoDiri'");
        target.imgUploadFotoDiri = Utils.castView(view, com.jalraro.foodgasm.R.id.img_upload_foto_diri, "field 'imgUploadFotoDiri'", RoundedImageView.class);
        imgUploadFotoDiriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFotoDiri();
            }
        });
        view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.img_upload_ttd, "field 'imgUploadTtd' and method 'onClickTtd'");
        target.imgUploadTtd = Utils.castView(view, com.jalraro.foodgasm.R.id.img_upload_ttd, "field 'imgUploadTtd'", RoundedImageView.class);
        imgUploadTtdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTtd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Uses a local copy of the field, so the checks and assignments below all act on one
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields drops its references to the view tree. Those views
        // can then be collected even if the activity object lives longer. Code that reads these
        // fields after unbind will see null.
        target.toolbar = null;
        target.tvTitle = null;
        target.eTxtKewarganegaraan = null;
        target.eTxtTandaPengenal = null;
        target.eTxtNoKartuId = null;
        target.eTxtNamaDepan = null;
        target.eTxtNamaKeluarga = null;
        target.eTxtJenisKelamin = null;
        target.eTxtTempatLahir = null;
        target.eTxtTanggalLahir = null;
        target.eTxtProfesi = null;
        target.eTxtSumberDana = null;
        target.eTxtTujuanTransaksi = null;
        target.eTxtNamaIbuKandung = null;
        target.eTxtAlamatKtp = null;
        target.eTxtKotaKtp = null;
        target.eTxtProvinsiKtp = null;
        target.checkbox = null;
        target.eTxtAlamatTempatTinggal = null;
        target.eTxtKotaTempatTinggal = null;
        target.eTxtProvinsiTempatTinggal = null;
        target.linBtnLanjut = null;
        target.relTempatTinggal = null;
        target.linProfesiLainnya = null;
        target.linSumberDanaLainnya = null;
        target.linTujuanTransaksiLainnya = null;
        target.btnProfesiLainnya = null;
        target.btnSumberDanaLainnya = null;
        target.btnTujuanTransaksiLainnya = null;
        target.eTxtProfesiLainnya = null;
        target.eTxtSumberDanaLainnya = null;
        target.eTxtTujuanTransaksiLainnya = null;
        target.imgUploadKtp = null;
        target.imgUploadFotoDiri = null;
        target.imgUploadTtd = null;

        // Each listener captured the target, so removing it breaks the link from the view back to
        // the activity. Without this, a retained view could keep the activity alive. A late tap
        // could also call a handler whose fields are already null. The order of the eleven pairs
        // does not matter, but each one must exist, since only views set in the constructor are
        // stored.
        eTxtKewarganegaraanView.setOnClickListener(null);
        eTxtKewarganegaraanView = null;
        eTxtTandaPengenalView.setOnClickListener(null);
        eTxtTandaPengenalView = null;
        eTxtJenisKelaminView.setOnClickListener(null);
        eTxtJenisKelaminView = null;
        eTxtTanggalLahirView.setOnClickListener(null);
        eTxtTanggalLahirView = null;
        eTxtProfesiView.setOnClickListener(null);
        eTxtProfesiView = null;
        eTxtSumberDanaView.setOnClickListener(null);
        eTxtSumberDanaView = null;
        eTxtTujuanTransaksiView.setOnClickListener(null);
        eTxtTujuanTransaksiView = null;
        checkboxView.setOnClickListener(null);
        checkboxView = null;
        imgUploadKtpView.setOnClickListener(null);
        imgUploadKtpView = null;
        imgUploadFotoDiriView.setOnClickListener(null);
        imgUploadFotoDiriView = null;
        imgUploadTtdView.setOnClickListener(null);
        imgUploadTtdView = null;

        // Cleared last, which marks this binding as used up. If an exception is thrown above, this
        // line never runs, so the target stays set.
        this.target = null;
    }
}
