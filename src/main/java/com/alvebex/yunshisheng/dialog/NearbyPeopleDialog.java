/*
 * A distance filter dialog where the user either types a lower and upper bound in two fields or
 * picks one of six preset options in a three-column grid. getData turns whichever input is used
 * into a "from,to" string. The caller supplies the confirm handler, and the cancel button clears
 * both fields and the preset choice. show centers the window and sizes it to 90% of the screen
 * width.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.adapter.SingleFilterAdapter;
import com.alvebex.yunshisheng.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleDialog extends Dialog {

    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.editText3)
    EditText editText3;
    @BindView(R.id.editText4)
    EditText editText4;
    @BindView(R.id.textView831)
    TextView tvCancel;
    @BindView(R.id.textView841)
    TextView tvSure;

    SingleFilterAdapter<String> singleFilterAdapter;

    public NearbyPeopleDialog(@NonNull Context context, View.OnClickListener sureClickListener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.layout_nearby_people);
        // Must follow setContentView, because the bound views are looked up in the window content.
        ButterKnife.bind(this);

        // Confirm handling belongs to the caller; this dialog does not dismiss itself or read its
        // inputs on confirm.
        tvSure.setOnClickListener(sureClickListener);

        rv1.setLayoutManager(new GridLayoutManager(context,3));

        List<String> list = new ArrayList<>();
        list.add("距离最近");
        list.add("1.5Km以内");
        list.add("3.5Km以内");
        list.add("4.5Km以内");
        list.add("6.5Km以内");
        list.add("8.5Km以内");

        // setView only writes the option text; SingleFilterAdapter keeps the selection, which
        // getValue reads back.
        singleFilterAdapter = new SingleFilterAdapter<String>(R.layout.list_item_search_choose_item, list) {
            @Override
            protected void setView(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_item,item);
            }
        };

        rv1.setAdapter(singleFilterAdapter);
    }

    /**
     * The preset is read only when both fields are blank after trimming. Otherwise typed bounds
     * win: only the first field "2" gives "2,", only the second "5" gives "0,5", and both give
     * "2,5".
     */
    public String getData() {
        String S1 = editText3.getText().toString().trim();
        String S2 = editText4.getText().toString().trim();
        if (TextUtils.isEmpty(S1) && TextUtils.isEmpty(S2)) {
            String value = singleFilterAdapter.getValue();
            // No selection and the first option ("距离最近") both mean no distance filter and return
            // an empty string.
            if (value == null){
                return "";
            }else if (value.equals("距离最近")){
                return "";
            }
            // Keeps the first three characters of the option, e.g. "3.5Km以内" becomes "0,3.5"; this
            // works because every other preset starts with a three-character number.
            return "0,"+value.substring(0,3);
        } else if (!TextUtils.isEmpty(S1) && TextUtils.isEmpty(S2)) {
            return S1 + ",";
        } else if (TextUtils.isEmpty(S1) && !TextUtils.isEmpty(S2)) {
            return "0," + S2;
        } else {
            return S1 + "," + S2;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Integer math on the screen width, e.g. 1080 px gives 1080*9/10 = 972 px.
        lp.width = DisplayUtils.getScreenWidthPx()*9/10;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the content fill the computed width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.textView831)
    public void onViewClicked() {
        // Resets the typed bounds and the preset choice while the dialog stays open.
        editText3.setText("");
        editText4.setText("");
        singleFilterAdapter.reset();
    }
}
