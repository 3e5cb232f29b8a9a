/*
 * Connects a PrepareDataActivity to the views in its layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it in the matching activity field,
 * then routes clicks on the upload button to the activity's onViewClicked. unbind reverses this:
 * it clears every field and detaches the button's listener, so the activity no longer holds view
 * references. The one-argument constructor binds against the window's decor view, so it only works
 * once the activity's content view is in place. A binding can be unbound only once.
 */
package com.bravanex.juins.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.ImageUploadView;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jaydenxiao.common.commonwidget.UploadMessageLayout;

public class PrepareDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private PrepareDataActivity target;

  /**
   * Kept apart from target.btUpload because unbind nulls the target's fields before it detaches
   * the listener, and it still needs this reference to do that.
   */
  private View btUploadView;

  public PrepareDataActivity_ViewBinding(PrepareDataActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public PrepareDataActivity_ViewBinding(final PrepareDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.imageUploadViewID = Utils.findRequiredViewAsType(source, R.id.imageUploadView_ID, "field 'imageUploadViewID'", ImageUploadView.class);
    target.imageUploadViewDrivingLicense = Utils.findRequiredViewAsType(source, R.id.imageUploadView_driving_license, "field 'imageUploadViewDrivingLicense'", ImageUploadView.class);
    target.imageUploadViewCarLicense = Utils.findRequiredViewAsType(source, R.id.imageUploadView_car_license, "field 'imageUploadViewCarLicense'", ImageUploadView.class);
    target.imageUploadViewInsuranceSheet = Utils.findRequiredViewAsType(source, R.id.imageUploadView_insurance_sheet, "field 'imageUploadViewInsuranceSheet'", ImageUploadView.class);
    target.uploadMessageLayoutIDName = Utils.findRequiredViewAsType(source, R.id.uploadMessageLayout_ID_name, "field 'uploadMessageLayoutIDName'", UploadMessageLayout.class);
    target.uploadMessageLayoutIDNumber = Utils.findRequiredViewAsType(source, R.id.uploadMessageLayout_ID_number, "field 'uploadMessageLayoutIDNumber'", UploadMessageLayout.class);
    target.uploadMessageLayoutPlateNumber = Utils.findRequiredViewAsType(source, R.id.uploadMessageLayout_plate_number, "field 'uploadMessageLayoutPlateNumber'", UploadMessageLayout.class);
    target.uploadMessageLayoutVINNO = Utils.findRequiredViewAsType(source, R.id.uploadMessageLayout_VIN_NO, "field 'uploadMessageLayoutVINNO'", UploadMessageLayout.class);
    target.llCheckMessage = Utils.findRequiredViewAsType(source, R.id.ll_check_message, "field 'llCheckMessage'", LinearLayout.class);
    target.imageUploadViewLeftFront = Utils.findRequiredViewAsType(source, R.id.imageUploadView_left_front, "field 'imageUploadViewLeftFront'", ImageUploadView.class);
    target.imageUploadViewRightFront = Utils.findRequiredViewAsType(source, R.id.imageUploadView_right_front, "field 'imageUploadViewRightFront'", ImageUploadView.class);
    target.imageUploadViewLeftBack = Utils.findRequiredViewAsType(source, R.id.imageUploadView_left_back, "field 'imageUploadViewLeftBack'", ImageUploadView.class);
    target.imageUploadViewRightBack = Utils.findRequiredViewAsType(source, R.id.imageUploadView_right_back, "field 'imageUploadViewRightBack'", ImageUploadView.class);
    target.imageUploadViewCarriage = Utils.findRequiredViewAsType(source, R.id.imageUploadView_carriage, "field 'imageUploadViewCarriage'", ImageUploadView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The button is looked up once as a plain View, so the same instance serves both the typed
    // field and the click listener.
    View view = Utils.findRequiredView(source, R.id.bt_upload, "field 'btUpload' and method 'onViewClicked'");
    target.btUpload = Utils.castView(view, R.id.bt_upload, "field 'btUpload'", Button.class);
    btUploadView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etTip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'etTip'", EditText.class);
  }

  @Override
  public void unbind() {
    PrepareDataActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.imageUploadViewID = null;
    target.imageUploadViewDrivingLicense = null;
    target.imageUploadViewCarLicense = null;
    target.imageUploadViewInsuranceSheet = null;
    target.uploadMessageLayoutIDName = null;
    target.uploadMessageLayoutIDNumber = null;
    target.uploadMessageLayoutPlateNumber = null;
    target.uploadMessageLayoutVINNO = null;
    target.llCheckMessage = null;
    target.imageUploadViewLeftFront = null;
    target.imageUploadViewRightFront = null;
    target.imageUploadViewLeftBack = null;
    target.imageUploadViewRightBack = null;
    target.imageUploadViewCarriage = null;
    target.scrollView = null;
    target.btUpload = null;
    target.recyclerView = null;
    target.etTip = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, which
    // the button would otherwise keep.
    btUploadView.setOnClickListener(null);
    btUploadView = null;
  }
}
