/*
 * Lists the card numbers of one contact. If the opener passed a list of cards, onCreate shows it
 * at once. Otherwise it starts ClinicListLoader with the contact's id, and ClinicListCallback
 * later calls showClinics with the answer. showClinics keeps only the numbers containing the
 * filter extra, and the back button finishes the screen.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.xianshizhongxinhospital.R;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 就诊卡列表: a contact's clinic cards whose number holds the filter text.
 */
@ContentView(R.layout.clinic_list_activity)
public class ClinicListActivity extends BaseActivity implements OnClickListener {

    /**
     * Keys for the card-list and filter extras; the contact travels under UpdateContactActivity's
     * key instead.
     */
    private static final String EXTRA_CLINICS = "ClinicListActivity.clinics",
            EXTRA_FILTER = "ClinicListActivity.filter";

    @InjectView(R.id.clinic_list)
    private ListView clinicList;

    /**
     * Filled by RoboGuice during super.onCreate, so it is read only after that call.
     */
    @InjectExtra(UpdateContactActivity.EXTRA_CONTACT)
    private ContactEntity contact;

    /**
     * With no cards passed in, those the server holds for the contact are loaded.
     */
    public static Intent createIntent(Context context, ContactEntity contact,
            ArrayList<JiuZhenKaEntity> clinics, String filter) {
        Intent intent = new Intent(context, ClinicListActivity.class);
        intent.putExtra(UpdateContactActivity.EXTRA_CONTACT, contact);
        intent.putExtra(EXTRA_CLINICS, clinics);
        intent.putExtra(EXTRA_FILTER, filter);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtil.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.back), "就诊卡", null, null);
        // An empty but non-null list is shown as is; only a null list triggers a server load.
        ArrayList<JiuZhenKaEntity> clinics =
                (ArrayList<JiuZhenKaEntity>) getIntent().getSerializableExtra(EXTRA_CLINICS);
        if (clinics != null) {
            showClinics(clinics);
        } else {
            new ClinicListLoader(this, contact.getContactId(), new ClinicListCallback(this))
                    .execute();
        }
    }

    void showClinics(List<JiuZhenKaEntity> clinics) {
        // The filter is read on every call, so passed and loaded lists are filtered the same way.
        String filter = getIntent().getStringExtra(EXTRA_FILTER);
        ArrayList<String> numbers = new ArrayList<String>();
        for (JiuZhenKaEntity clinic : clinics) {
            // For example, filter "000" keeps both "0001" and "0002", while filter "1" keeps only
            // "0001".
            if (clinic.getCardNo().contains(filter)) {
                numbers.add(clinic.getCardNo());
            }
        }
        clinicList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, numbers));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
