/*
 * Lists settings entries as rows, each showing a name with either a switch or an arrow depending
 * on the entry's dimension. Rows whose dimension is notification or email get a switch whose state
 * is read from the appdata shared preferences. Row taps reach the OnRecyclerItemClickListener only
 * while the device is online, and switch changes go to the OnRecyclerItemSwitchListener. The
 * notification row can also show a push-notification prompt when the stored device manufacturer is
 * in the stored instruction list. The prompt's two links open the system settings screen or
 * DeviceSpecificHelpActivity with a manufacturer-specific URL.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.DeviceSpecificHelpActivity;
import com.valratra.cnbctv18.model.MenuNodeDataModel;
import com.valratra.cnbctv18.util.PrefrenceHelper;
import com.valratra.cnbctv18.util.Utils;

import java.util.List;

/**
 * Provide adapter for listing settings list.
 *
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {
    /**
     * Rows in display order; adapter position n binds settingList.get(n).
     */
    private List<MenuNodeDataModel> settingList;
    private Context context;
    /**
     * Divider colors from R.array.settings_color_code, indexed by adapter position.
     */
    private int[] color_array;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefEditor;
    OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    OnRecyclerItemSwitchListener mOnSwitchListener;
    public SettingsAdapter(List<MenuNodeDataModel> settingList, Context context) {
        this.settingList = settingList;
        this.context = context;
        // Switch states are read from the private appdata preferences file under the keys
        // ALLOW_NOTIFICATIONS and ALLOW_SUBSCRIPTION.
        sharedPreferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        prefEditor = sharedPreferences.edit();
        color_array = context.getResources().getIntArray(
                R.array.settings_color_code);
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder {

        private TextView settings_type,pushNotifiTitle;
        private View line_view;
        private SwitchCompat settings_switch;
        private ImageView settings_arrow;
        private LinearLayout pushNotificationDialog;
        private TextView pushNotificationDesrp,pushNotificationCheckPrompt;
        public SettingsViewHolder(View view) {
            super(view);
            line_view = view.findViewById(R.id.view_line);
            settings_type = (TextView) view.findViewById(R.id.settings_type);
            settings_switch = (SwitchCompat) view
                    .findViewById(R.id.settings_switch);
            settings_arrow = (ImageView) view.findViewById(R.id.settings_arrow);
            pushNotificationDialog = (LinearLayout) view.findViewById(R.id.push_noti_prompt);
            pushNotificationDesrp = (TextView) view.findViewById(R.id.descrption);
            pushNotificationCheckPrompt = (TextView) view.findViewById(R.id.check_prompt);
            pushNotifiTitle = (TextView) view.findViewById(R.id.title);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A holder that is no longer bound to a position ignores the tap.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mOnRecyclerItemClickListener != null) {
                        pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            // When the device is offline, the listener is not called and a long
                            // toast with the alert_internet string is shown instead.
                            if (Utils.getInstance().isOnline(context)) {
                                mOnRecyclerItemClickListener.onRecyclerItemClick(SettingsAdapter.this, v, pos, 0L,
                                        settingList.get(pos));
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                }

            });

            settings_switch
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // This is called without a null check, so
                            // setOnRecyclerItemSwitchListener must run before any switch changes
                            // state. That includes the setChecked calls in onBindViewHolder,
                            // because programmatic changes reach this listener as well as user
                            // taps. The position can be NO_POSITION.
                            mOnSwitchListener
                                    .onRecyclerSwitchCheckChange(SettingsAdapter.this, buttonView,
                                            isChecked, getAdapterPosition());

                        }
                    });

        }
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View linearLayout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.settings_list_item, parent, false);

        return new SettingsViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        if (settingList != null && settingList.size() > 0) {
            // The prompt's visibility is decided only when both the instruction list and the
            // stored manufacturer exist. If either is missing, this block is skipped and the
            // prompt keeps whatever visibility the holder already had.
            if (PrefrenceHelper.getAllDeviceInstrctionList(context) != null && PrefrenceHelper.getString(context, "device_manufacturer") != null) {
                String deviceManufecturer = PrefrenceHelper.getString(context, "device_manufacturer");
                if (settingList.get(position).getDimension().equalsIgnoreCase("notification")) {
                  // The prompt is shown only on the notification row, and only for a manufacturer
                  // that Utils finds in the stored instruction list. Every other row bound here
                  // hides it.
                  if (Utils.getInstance().isFromSpecifiedManufacturersList(context, deviceManufecturer, PrefrenceHelper.getAllDeviceInstrctionList(context))) {
                      holder.pushNotificationDialog.setVisibility(View.VISIBLE);
                      // The strings are parsed as HTML so that markup in the resources renders as
                      // styled text.
                      holder.pushNotificationDesrp.setText(Html.fromHtml(context.getResources().getString(R.string.pushnoti_description_text)));
                      holder.pushNotificationCheckPrompt.setText(Html.fromHtml(context.getResources().getString(R.string.pushnoti_check_text)));
                  } else {
                      holder.pushNotificationDialog.setVisibility(View.GONE);
                  }
                } else {
                    holder.pushNotificationDialog.setVisibility(View.GONE);
                }
            }
            // These click listeners are created on every bind, replacing those set for the
            // holder's previous row. They do not depend on the row's position.
            holder.pushNotificationDesrp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the stored context
                    // is not an Activity, which Android otherwise rejects.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            holder.pushNotificationCheckPrompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each check ends the tap silently. An empty instruction list, a missing or
                    // empty manufacturer, or no URL for that manufacturer all mean nothing opens.
                    if (PrefrenceHelper.getAllDeviceInstrctionList(context) != null && !PrefrenceHelper.getAllDeviceInstrctionList(context).isEmpty()) {
                        String manufacturer = PrefrenceHelper.getString(context, "device_manufacturer");
                        if (manufacturer != null && !manufacturer.isEmpty()) {
                            String manufactuerUrl = Utils.getInstance().getDeviceUrlFromConfig(context, manufacturer, PrefrenceHelper.getAllDeviceInstrctionList(context));
                            if (manufactuerUrl != null && !manufactuerUrl.isEmpty()) {
                                Intent intent = new Intent(context, DeviceSpecificHelpActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // DeviceSpecificHelpActivity receives the manufacturer's URL under
                                // the extra key url.
                                intent.putExtra("url", manufactuerUrl);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });
            if (settingList.get(position).getName() != null)
                holder.settings_type.setText(settingList.get(position).getName());

            // Only the notification and email dimensions get a switch, compared
            // case-insensitively. Every other row hides the switch and shows the arrow.
            if (settingList.get(position).getDimension()
                    .equalsIgnoreCase("notification")
                    || settingList.get(position).getDimension()
                    .equalsIgnoreCase("email")) {
                holder.settings_switch.setVisibility(View.VISIBLE);
                holder.settings_arrow.setVisibility(View.GONE);
            } else {
                holder.settings_switch.setVisibility(View.GONE);
                holder.settings_arrow.setVisibility(View.VISIBLE);
            }

            if (settingList.get(position).getDimension()
                    .equalsIgnoreCase("notification")) {
                // ALLOW_NOTIFICATIONS defaults to true, so the notification switch shows on until
                // false has been stored.
                if (sharedPreferences.getBoolean(
                        "ALLOW_NOTIFICATIONS", true))
                    holder.settings_switch.setChecked(true);
                else
                    holder.settings_switch.setChecked(false);
            }

            if (settingList.get(position).getDimension()
                    .equalsIgnoreCase("email")) {
                // ALLOW_SUBSCRIPTION defaults to false, so the email switch shows off until true
                // has been stored.
                if (sharedPreferences.getBoolean(
                        "ALLOW_SUBSCRIPTION", false))
                    holder.settings_switch.setChecked(true);
                else
                    holder.settings_switch.setChecked(false);
            }
            // Colors are picked by position, so the row at position 2 gets the third color in the
            // array. When the array is empty, the divider is left as it is.
            if (color_array != null && color_array.length > 0) {
                holder.line_view.setBackgroundColor(color_array[position]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return settingList.size();
    }

    /**
     * Without a click listener, row taps are ignored entirely, including the offline toast.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
    }

    public void setOnRecyclerItemSwitchListener(OnRecyclerItemSwitchListener listener) {
        this.mOnSwitchListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(SettingsAdapter adapter, View view, int position, long rowId, MenuNodeDataModel item);
    }

    public interface OnRecyclerItemSwitchListener {
        void onRecyclerSwitchCheckChange(SettingsAdapter adapter, CompoundButton buttonView, boolean isChecked, int position);
    }
}
