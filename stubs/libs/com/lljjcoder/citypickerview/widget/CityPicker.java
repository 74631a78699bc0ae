/*
 * Stand-in for the CityPickerView library (com.lljjcoder.citypickerview.widget, not served): show() opens a
 * dialog at the bottom of the screen with three wheels, province, city and district, read from the app's asset
 * stubs_cities.json (a few provinces), starting at the Builder's province/city/district. Confirm hands the
 * three names to OnCityItemClickListener.onSelected; cancel (or back) calls onCancel.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityPicker {

    public interface OnCityItemClickListener {
        /**
         * This stub passes exactly three values, the province, city and district names in that
         * order, while the library also passes the district's postal code as a fourth value.
         */
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xffffff;
        private int textColor = Color.BLACK;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;
        private String confirTextColor = "#000000";
        private String cancelTextColor = "#000000";

        public Builder(Context context) {
            this.context = context;
        }

        /** Text size of the wheels and the title, in sp. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /** Background colour of the dialog, as RGB. */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        /** The platform's wheel always shows three rows, so the count changes nothing here. */
        public Builder visibleItemsCount(int visibleItemsCount) {
            return this;
        }

        /** Space around each wheel, in dp. */
        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        public Builder confirTextColor(String confirTextColor) {
            this.confirTextColor = confirTextColor;
            return this;
        }

        public Builder cancelTextColor(String cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Builder options;
    private OnCityItemClickListener listener;

    private CityPicker(Builder options) {
        this.options = options;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Context context = options.context;
        final JSONArray provinces = loadProvinces(context);
        View view = LayoutInflater.from(context).inflate(R.layout.stubs_city_picker, null);
        view.setBackgroundColor(0xff000000 | options.backgroundPop);
        TextView title = (TextView) view.findViewById(R.id.stubs_city_picker_title);
        title.setText(options.title != null ? options.title : context.getString(R.string.stubs_city_picker_title));
        title.setTextColor(Color.parseColor(options.titleTextColor));
        title.setTextSize(options.textSize);
        TextView cancel = (TextView) view.findViewById(R.id.stubs_city_picker_cancel);
        cancel.setTextColor(Color.parseColor(options.cancelTextColor));
        TextView confirm = (TextView) view.findViewById(R.id.stubs_city_picker_confirm);
        confirm.setTextColor(Color.parseColor(options.confirTextColor));

        final NumberPicker provinceWheel = wheel(view, R.id.stubs_city_picker_province, options.provinceCyclic);
        final NumberPicker cityWheel = wheel(view, R.id.stubs_city_picker_city, options.cityCyclic);
        final NumberPicker districtWheel = wheel(view, R.id.stubs_city_picker_district, options.districtCyclic);
        fill(provinceWheel, provinces, options.province);
        fill(cityWheel, cities(provinces, provinceWheel), options.city);
        fill(districtWheel, districts(provinces, provinceWheel, cityWheel), options.district);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityWheel, cities(provinces, provinceWheel), null);
                fill(districtWheel, districts(provinces, provinceWheel, cityWheel), null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(districtWheel, districts(provinces, provinceWheel, cityWheel), null);
            }
        });

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(selected(provinceWheel), selected(cityWheel), selected(districtWheel));
                }
            }
        });
        dialog.show();
    }

    private NumberPicker wheel(View view, int id, boolean cyclic) {
        NumberPicker wheel = (NumberPicker) view.findViewById(id);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(cyclic);
        int padding = (int) (options.itemPadding * view.getResources().getDisplayMetrics().density);
        wheel.setPadding(padding, padding, padding, padding);
        // NumberPicker only lets text colour and size be set from Android 10 on, so on older
        // versions the wheels keep the platform's default colour and size and ignore textColor and
        // textSize, unlike the library, whose wheels use both on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(options.textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSize,
                    view.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    private static String selected(NumberPicker wheel) {
        return wheel.getDisplayedValues()[wheel.getValue()];
    }

    /** Shows the names of the items (names, or objects with a "name"), at the one named `start` if it is there. */
    private static void fill(NumberPicker wheel, JSONArray items, String start) {
        String[] names = new String[items.length()];
        int value = 0;
        for (int i = 0; i < names.length; i++) {
            Object item = items.opt(i);
            names[i] = item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
            if (names[i].equals(start)) {
                value = i;
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
    }

    private static JSONArray cities(JSONArray provinces, NumberPicker provinceWheel) {
        return provinces.optJSONObject(provinceWheel.getValue()).optJSONArray("cities");
    }

    private static JSONArray districts(JSONArray provinces, NumberPicker provinceWheel, NumberPicker cityWheel) {
        return cities(provinces, provinceWheel).optJSONObject(cityWheel.getValue()).optJSONArray("districts");
    }

    private static JSONArray loadProvinces(Context context) {
        try (InputStream in = context.getAssets().open("stubs_cities.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JSONArray(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stubs_cities.json is missing or broken", e);
        }
    }
}
