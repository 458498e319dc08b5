/*
 * Lets the user pick the app's display language from a list and reports back to the caller whether
 * it changed. loadLanguages turns a string-array resource into LanguageItem entries,
 * findCurrentLanguage matches the stored locale against them, and the adapter marks that match
 * with an icon. Tapping a row stores the new locale through LocaleUtils at once. finish then
 * compares the stored locale with the one captured at startup, rewrites the server name tag when
 * they differ, and returns the result in a "languageChange" extra.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.LocaleUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class LanguageActivity extends BaseActivity {

    /**
     * Filled once by loadLanguages in resource order, so list positions index straight into it.
     */
    private ArrayList<LanguageItem> languages = new ArrayList<>();
    private TextView titleText;
    private Button cancelButton;
    private ListView listView;
    private LanguageAdapter adapter;
    /**
     * Scratch reference that loadLanguages reuses for the entry being built.
     */
    private LanguageItem languageItem;
    /**
     * Language in effect when the screen opened; row clicks do not update it, so finish compares
     * the stored locale against the starting language.
     */
    private LanguageItem selectedLanguage;

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.mm_select_language_cancel_btn);
        listView = (ListView) findViewById(R.id.mm_select_language_listview);
        titleText = (TextView) findViewById(R.id.mm_select_language_title_tv);

        cancelButton.setOnClickListener(view -> finish());
    }

    /**
     * Each array entry holds four pipe-separated fields: code, title, name and selected text. An
     * entry with any other field count is skipped, so a row with three fields never appears in the
     * list.
     */
    private void loadLanguages() {
        String languageItems[] =
                getResources().getStringArray(R.array.mm_select_language);
        for(int i=0; i< languageItems.length; i++){
            String item = languageItems[i];
            if(item != null){
                // split takes a regex, so the pipe must be escaped; an unescaped pipe matches the
                // empty string and would split between every character.
                String[] parsedString = item.split("\\|"); // delimiter
                if(parsedString.length == 4){
                    languageItem = new LanguageItem();
                    languageItem.setCode(parsedString[0]);
                    languageItem.setTitle(parsedString[1]);
                    languageItem.setName(parsedString[2]);
                    languageItem.setSelectedText(parsedString[3]);
                    languages.add(languageItem);
                }
            }
        }
    }

    /**
     * Does a linear, case-insensitive match of the stored locale code against the loaded codes,
     * and the first match wins. With no match it returns a fresh English item, so callers always
     * get a non-null item, whose code is "en" in that case. getView calls this for every row, so
     * the scan repeats per row drawn.
     */
    private LanguageItem findCurrentLanguage() {
        LanguageItem languageItem;
        String localeCode = LocaleUtils.getLanguage(AppContext.getApplication());
        for (int i=0 ; i < languages.size(); i++) {
            if (languages.get(i).getCode().equalsIgnoreCase(localeCode)) {
                languageItem = languages.get(i);
                return languageItem;
            }
        }
        languageItem = new LanguageItem();
        languageItem.setCode("en");
        languageItem.setTitle("Language");
        languageItem.setName("English");
        languageItem.setSelectedText("Selected");

        return languageItem;
    }

    @Override
    public void finish() {
        // String flag for the caller: "0" when the stored language equals the starting one, "1"
        // otherwise.
        String languageChange = "0";
        String oldLanguage = LocaleUtils.getLanguage(this);
        Logger2.log("dev language : %s", selectedLanguage.getCode());
        if (oldLanguage != null && oldLanguage.equalsIgnoreCase(selectedLanguage.getCode())) {
            languageChange = "0";
        } else {
            languageChange = "1";
            // The server name tag is treated as three underscore-separated parts, and only the
            // middle part is replaced with the saved language. For example, a tag a_en_b with
            // saved language de becomes a_de_b. A tag with any other part count is left as it was.
            String[] array = ShareConfig.getServerNameTag().split("_");
            if(array != null && array.length == 3 ){
                String serverlang = LocaleUtils.loadSavedLanguage(this);
                array[1] = serverlang;
                ShareConfig.setServerNameTag(array[0]+"_"+array[1]+"_"+array[2]);
                Logger2.log("dev languageactivity : %s", array[0]+"_"+array[1]+"_"+array[2]);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("languageChange", languageChange);
        // The cancel button also goes through this override, so every exit reports RESULT_OK, and
        // only the extra tells a change apart.
        setResult(RESULT_OK,intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_activity_language);

        loadLanguages();
        initViews();
        selectedLanguage = findCurrentLanguage();
        titleText.setText(selectedLanguage.getTitle());
        adapter = new LanguageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores positions past the end of the list. The locale is written immediately,
                // and notifyDataSetChanged redraws the rows so the icon moves to the clicked
                // entry, because getView rereads the stored locale.
                if(i < languages.size()) {
                    LanguageItem item = languages.get(i);
                    titleText.setText(item.getTitle());
                    LocaleUtils.setLanguage(AppContext.getApplication(), item.getCode());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class LanguageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int i) {
            return getLanguageAt(i);
        }

        public LanguageItem getLanguageAt(int i) {
            // Returns null for positions past the end rather than throwing, and getView skips such
            // rows.
            return i < languages.size() ? languages.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Holder pattern: a recycled row keeps its looked-up children in its tag, so only new
            // rows are inflated and searched.
            if (view == null) {
                view = LayoutInflater.from(LanguageActivity.this).inflate(
                        R.layout.mm_select_language_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) view.findViewById(R.id.mm_select_language_item_tv);
                holder.selectIcon = (RelativeLayout) view.findViewById(R.id.mm_select_language_select_img);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            LanguageItem item = getLanguageAt(i);
            if (item != null) {
                // Rereads the stored locale for each row, so the icon follows whatever setLanguage
                // last wrote, not selectedLanguage.
                LanguageItem cLanguage = findCurrentLanguage();
                if(cLanguage.getCode().equalsIgnoreCase(item.getCode())){

                    holder.label.setText(item.getName());
                    holder.selectIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.label.setText(item.getName());
                    holder.selectIcon.setVisibility(View.GONE);
                }
            }

            return view;
        }

        private class ViewHolder {
            private TextView label;
            private RelativeLayout selectIcon;
        }
    }

    /**
     * Plain holder for one parsed language entry; only code, title and name are read back.
     */
    private class LanguageItem implements Serializable {
        private String title;
        private String code;
        private String name;
        private String selectedText;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setSelectedText(String selectedText){
            this.selectedText = this.selectedText;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
