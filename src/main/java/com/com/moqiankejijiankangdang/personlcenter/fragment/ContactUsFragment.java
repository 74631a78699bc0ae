/*
 * Inflates the contact page and binds a click on the phone row that hands the service number, read
 * from string resources, to the system dialer.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.com.moqiankejijiankangdang.R;

/**
 * 联系我们: the service hours and number; tapping the number opens the dialer with it.
 */
public class ContactUsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        view.findViewById(R.id.tv_phone_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.personal_service_phone))));
            }
        });
        return view;
    }
}
