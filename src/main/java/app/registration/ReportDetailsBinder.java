/*
 * Fills a report detail view from one Report: each view is looked up under the root view, then
 * written from the report. Optional sections are shown or hidden depending on which report values
 * are present. Binding and population run once, in that order, from the constructor. The make name
 * falls back to a lookup in the local Make table. Each photo loads either from a web URL through
 * the shared image loader or from a local URI.
 */
package app.registration;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.POS;
import com.pk.gov.pitb.egadget.monitoring.response.Make;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.widget.CustomTextView;

import java.util.List;

public class ReportDetailsBinder {

    private View rootView;
    private Context context;
    private Report report;

    //scan details
    private CustomTextView titleView;
    TextInputLayout customerNameLabel, imei2Layout, imei2TagLayout;
    private EditText cellNumberField, cnicField, identityNumberField, modelField, makeField, customerNameField, imei1Field, imei2Field, imei1TagField, imei2TagField, dateField, commentsField, identityTypeField, deviceNameField;
    private LinearLayout cnicLayout, commentsLayout, identityOtherLayout, deviceNameLayout;
    private ImageView entityImage, shopKeeperImage;


    /**
     * Any exception from binding or populating is printed and swallowed. A failure part way
     * through leaves the later fields as the layout defined them.
     */
    public ReportDetailsBinder(Context context, View rootView, Report r) {
        try {
            this.rootView = rootView;
            this.report = r;
            this.context = context;
            bindViews();
            populateFields();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        cellNumberField = rootView.findViewById(R.id.tv_cell);
        cnicField = rootView.findViewById(R.id.tv_cnic);
        makeField = rootView.findViewById(R.id.tv_make);
        dateField = rootView.findViewById(R.id.tv_date);
        cnicLayout = rootView.findViewById(R.id.ll_cnic);
        modelField = rootView.findViewById(R.id.tv_model);
        imei1Field = rootView.findViewById(R.id.tv_imei1);
        titleView = rootView.findViewById(R.id.tv_title);
        imei2Field = rootView.findViewById(R.id.tv_imei2);
        entityImage = rootView.findViewById(R.id.imageview);
        imei1TagField = rootView.findViewById(R.id.tv_imei1_tag);
        imei2TagField = rootView.findViewById(R.id.tv_imei2_tag);
        commentsField = rootView.findViewById(R.id.tv_comments);
        commentsLayout = rootView.findViewById(R.id.ll_comments);
        shopKeeperImage = rootView.findViewById(R.id.iv_shopkeeper);
        deviceNameLayout = rootView.findViewById(R.id.ll_device_name);
        deviceNameField = rootView.findViewById(R.id.tv_device_name);

        customerNameField = rootView.findViewById(R.id.tv_customer_name);
        identityTypeField = rootView.findViewById(R.id.tv_identity_type);
        identityOtherLayout = rootView.findViewById(R.id.ll_identity_other);
        identityNumberField = rootView.findViewById(R.id.tv_identity_number);
        customerNameLabel = rootView.findViewById(R.id.tv_customer_name_label);

        imei2TagLayout = rootView.findViewById(R.id.tip_imei2_tag);
        imei2Layout = rootView.findViewById(R.id.tip_imei2);


    }

    /**
     * Receives only strings that URLUtil accepts as URLs; other picture values go to setImageURI
     * instead.
     */
    private void loadImage(String url, ImageView target) {
        POS.imageLoader.displayImage(url, target);
    }

    private void populateFields() {

        // Case-insensitive match on the form type: "sale" shows Sold, "repair" shows Repaired, and
        // any other value shows Purchased.
        if (report.getFormType().equalsIgnoreCase("sale")) {
            titleView.setText("Sold");
        } else if (report.getFormType().equalsIgnoreCase("repair")) {
            titleView.setText("Repaired");
        } else {
            titleView.setText("Purchased");
        }

        cellNumberField.setText(report.getCellNumber());
        // The name and its label are shown only for non-blank text; a name of "  " counts as blank
        // and hides both.
        if (report.getCustomerName() != null && report.getCustomerName().trim().length() > 0) {
            customerNameField.setVisibility(View.VISIBLE);
            customerNameLabel.setVisibility(View.VISIBLE);

            customerNameField.setText(report.getCustomerName());


        } else {
            customerNameField.setVisibility(View.GONE);
            customerNameLabel.setVisibility(View.GONE);

        }

        if (report.getComments() != null && report.getComments().trim().length() > 0) {
            commentsLayout.setVisibility(View.VISIBLE);
            commentsField.setText(report.getComments());
        } else {
            commentsLayout.setVisibility(View.GONE);

        }

        cellNumberField.setText(report.getCellNumber());

        // A comma-separated identifier holds two values: "111,222" puts 111 in the first field and
        // 222 in the second, and shows the second field. Without a comma, the whole string goes to
        // the first field and the second is hidden. The second tag layout is hidden in both cases.
        if (report.getIdentifier().contains(",")) {
            imei2Layout.setVisibility(View.VISIBLE);

            imei2TagLayout.setVisibility(View.GONE);
            imei1Field.setText(report.getIdentifier().split(",")[0]);
            imei2Field.setText(report.getIdentifier().split(",")[1]);
        } else {
            imei1Field.setText(report.getIdentifier());
            imei2Layout.setVisibility(View.GONE);

            imei2TagLayout.setVisibility(View.GONE);
        }

        modelField.setText(report.getModel());

        // A blank identity type means the number is a CNIC. Otherwise the type is shown, and
        // getCnic supplies the number for that other identity.
        if (report.getIdentifyType() == null || report.getIdentifyType().trim().length() == 0) {
            cnicLayout.setVisibility(View.VISIBLE);
            identityOtherLayout.setVisibility(View.GONE);
            cnicField.setText(report.getCnic());
        } else {
            cnicLayout.setVisibility(View.GONE);
            identityOtherLayout.setVisibility(View.VISIBLE);
            identityTypeField.setText(report.getIdentifyType());
            identityNumberField.setText(report.getCnic());

        }

        // Category 2 relabels the first identifier as a serial number and shows the device name
        // only when one is present. Every other category uses the IMEI label and hides the device
        // name.
        if (report.getCategoryId() == 2) {
            imei1TagField.setText(context.getResources().getString(R.string.serial_number));
            deviceNameLayout.setVisibility(View.VISIBLE);
            if (report.getDeviceName() != null && report.getDeviceName().length() > 0) {
                deviceNameField.setText(report.getDeviceName());
            } else {
                deviceNameLayout.setVisibility(View.GONE);
            }
        } else {
            imei1TagField.setText(context.getResources().getString(R.string.imei1));
            deviceNameLayout.setVisibility(View.GONE);
        }


        // When the report carries no make name, the first Make row whose make_id equals the
        // report's make id supplies it. With no match, the field keeps whatever text it already
        // had.
        if (report.getMake() == null || report.getMake().trim().length() == 0) {
            List<Make> makes = SugarRecord.find(Make.class, "make_id=?", String.valueOf(report.getMakeId()));
            if (makes.size() > 0) {
                makeField.setText(makes.get(0).getMakeName());

            }
        } else {
            makeField.setText(report.getMake());
        }

        dateField.setText(report.getDate());

        // A null picture hides its image view. A non-null value that is not a valid URL is parsed
        // as a local URI.
        if (report.getEntityPic() != null) {
            entityImage.setVisibility(View.VISIBLE);

            if (URLUtil.isValidUrl(report.getEntityPic())) {
                loadImage(report.getEntityPic(), entityImage);

            } else {
                Uri imageUri = Uri.parse(report.getEntityPic());
                entityImage.setImageURI(imageUri);
            }
        } else {

            entityImage.setVisibility(View.GONE);
        }

        if (report.getShopKeeperPic() != null) {
            shopKeeperImage.setVisibility(View.VISIBLE);

            if (URLUtil.isValidUrl(report.getShopKeeperPic())) {
                loadImage(report.getShopKeeperPic(), shopKeeperImage);

            } else {
                Uri imageUri = Uri.parse(report.getShopKeeperPic());
                shopKeeperImage.setImageURI(imageUri);
            }
        } else {

            shopKeeperImage.setVisibility(View.GONE);
        }


    }

    /**
     * Clears the held references. populateFields must not run afterwards, since it dereferences
     * them.
     */
    public void release() {
        rootView = null;
        report = null;
        context = null;
    }


}
