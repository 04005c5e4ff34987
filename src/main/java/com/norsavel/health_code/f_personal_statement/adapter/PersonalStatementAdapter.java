/*
 * Binds a list of question beans to two row layouts: a yes/no choice pair for view type 0 and a
 * free-text field for view type 1. The adapter keeps no answers of its own. Each row writes user
 * input straight back into its bean through setAnswer, so the data list passed to the constructor
 * holds the current answers. Listeners and watchers are replaced on every bind, so a recycled row
 * changes only the bean it shows now.
 */
package com.norsavel.health_code.f_personal_statement.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.f_personal_statement.bean.QueryPersonalStatementListResultBean;
import com.norsavel.health_code.utils.Logger;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalStatementAdapter extends BaseMultiItemQuickAdapter<QueryPersonalStatementListResultBean.ResultBean, BaseViewHolder> {

    public PersonalStatementAdapter(List<QueryPersonalStatementListResultBean.ResultBean> data) {
        super(data);
        // The row kind comes from each bean's item type, so beans must report 0 or 1 to match
        // these two registrations.
        addItemType(0, R.layout.adapter_personal_statement_item);
        addItemType(1, R.layout.adapter_personal_statement_t_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryPersonalStatementListResultBean.ResultBean item) {
        // Only the two registered types are handled; any other view type binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_text, item.getQuestion_desc());
                TextView tv_yes = helper.getView(R.id.tv_yes);
                TextView tv_no = helper.getView(R.id.tv_no);
                // getAnswer() must not be null here; any value other than "YES" or "NO" leaves
                // both choices unselected, also on a row recycled from another question.
                tv_yes.setSelected(item.getAnswer().equals("YES"));
                tv_no.setSelected(item.getAnswer().equals("NO"));

                // The listener captures this bind's item and views; setting a new one on each bind
                // replaces the listener left by the row's previous item.
                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection is flipped on the views directly, so the row shows the click
                        // without a notify call, and the bean then holds "YES" for the next bind.
                        tv_yes.setSelected(true);
                        tv_no.setSelected(false);
                        item.setAnswer("YES");
                    }
                });

                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_yes.setSelected(false);
                        tv_no.setSelected(true);
                        item.setAnswer("NO");
                    }
                });
                break;

            case 1:
                helper.setText(R.id.tv_text, item.getQuestion_desc());

                EditText et_content = helper.getView(R.id.et_content);
                // A recycled EditText drops the watcher of the item it showed before, so typing
                // updates only the item bound now.
                if (et_content.getTag() instanceof TextWatcher) {
                    et_content.removeTextChangedListener((TextWatcher) et_content.getTag());
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The whole field text is stored on every edit, so clearing the field
                        // stores an empty string rather than null.
                        item.setAnswer(s.toString());
                    }
                };
                et_content.addTextChangedListener(watcher);
                // The tag keeps this watcher so that the next bind of this view can find and
                // remove it.
                et_content.setTag(watcher);

                Logger.e("item==" + item.getAnswer());
                // setText fires the watcher just added, which writes the same text back into the
                // item.
                et_content.setText(item.getAnswer());

                break;
        }

    }

}
