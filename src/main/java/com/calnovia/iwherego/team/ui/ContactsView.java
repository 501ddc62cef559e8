/*
 * Lists the device's phone contacts with initial-letter headers, a prefix search box and a side
 * A–Z index. getContact queries the contacts provider and records in constBeanMap the row where
 * each initial starts. Its rows reach the list only through mHandler, which replaces constBeanList
 * and refreshes the adapter. The full list loads on a background thread at construction, and each
 * search-box edit reloads it filtered. The side index reads constBeanMap to scroll the list. Rows
 * are picked either in multi-select mode into constBeanSelectList or by single taps passed to
 * ItemClickBack.
 */
package com.calnovia.iwherego.team.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.team.bean.ConstBean;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.view.CircleTransform;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class ContactsView extends FrameLayout {
    private RecyclerView leftRy;
    private RecyclerView.Adapter leftAdapter;
    /**
     * Rows shown in the left list; only mHandler replaces its contents.
     */
    private List<ConstBean> constBeanList = new ArrayList<>();
    /**
     * Rows picked in multi-select mode. contains and remove rely on ConstBean equality, and the
     * list survives reloads and searches because getContact never touches it.
     */
    private List<ConstBean> constBeanSelectList = new ArrayList<>();
    /**
     * true shows an add button on each row; false hides it and sends a row tap to clickBack
     * instead.
     */
    private boolean isMultiSelect = true;

    public ContactsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // set before init(), whose background thread reads mContext
        this.mContext = context;
        init(context);
    }

    public ContactsView(@NonNull Context context) {
        this(context, null);
    }

    public ContactsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the upper-case initial of str's first character. A Chinese character maps to the
     * first letter of its first pinyin4j reading, and any other character is returned as itself,
     * upper-cased. For example, '李' gives "L", "anna" gives "A" and "7" gives "7". str must hold
     * at least one character, or charAt throws.
     */
    public static String getPinYinFirstLetter(String str){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.setLength(0);
        char charAt = str.charAt(0);
        // These characters have more than one reading, so their letter is fixed here instead of
        // depending on which reading pinyin4j lists first.
        if (charAt == '曾'){//曾对应zeng  zhong
            return stringBuffer.append("Z").toString().toUpperCase();
        }else if (charAt == '单'){//单对应shan   chan
            return stringBuffer.append("S").toString().toUpperCase();
        }else if (charAt == '溱'){//溱对应zhen   qin
            return stringBuffer.append("Q").toString().toUpperCase();
        }else if (charAt == '重'){//重对应 chong zhong
            return stringBuffer.append("Z").toString().toUpperCase();
        }
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(charAt);
        if (pinyinArray != null) {
            stringBuffer.append(pinyinArray[0].charAt(0));
        } else {
            stringBuffer.append(charAt);
        }
        return stringBuffer.toString().toUpperCase();
    }

    private RecyclerView rightRy;

    /**
     * 设置是否多选
     * @param multiSelect
     */
    public void setMultiSelect(boolean multiSelect) {
        // Rebinds every row so the add button and the click handling switch mode. Call it only
        // after construction, since leftAdapter is created in init.
        isMultiSelect = multiSelect;
        leftAdapter.notifyDataSetChanged();
    }

    private View searchIcon;

    /**
     * Builds the content view, wires both lists and the search box, and starts the first contacts
     * load. It runs from the constructor after mContext is set.
     */
    private void init(Context context) {
        View contentView = View.inflate(context, R.layout.item_contas_view, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, layoutParams);
        leftRy = (RecyclerView) contentView.findViewById(R.id.ry_left);
        rightRy = (RecyclerView) contentView.findViewById(R.id.ry_right);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);


        editText = (EditText) contentView.findViewById(R.id.ed_search);
        ibDelete = (ImageButton) contentView.findViewById(R.id.ib_delete);
        searchIcon = contentView.findViewById(R.id.search_icon);
        // Clearing the text fires afterTextChanged, which reloads the full list through goSearch.
        ibDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.getText().clear();
            }
        });
        leftManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        leftRy.setLayoutManager(leftManager);

        LinearLayoutManager rightManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rightRy.setLayoutManager(rightManager);
        leftRyInit();
        rightRyInit();
        // The first full query runs off the calling thread, and its result is posted to mHandler.
        // mHandler already exists here because field initializers run before the constructor body.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ConstBean> contact = getContact(null);
                mHandler.sendMessage(mHandler.obtainMessage(0, contact));
            }
        }).start();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editText.getText().toString();
                LogUtils.e("afterTextChanged:" + s);
                goSearch(s);
            }
        });

        // The search icon hides while the box has focus. On focus loss it returns only when text
        // remains.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    searchIcon.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        searchIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Reloads the list for a search text. A non-empty text selects contacts whose display name or
     * phone number (data1 in the Phone table) starts with it, and an empty text reloads every
     * contact. For "li" the selection is display_name like 'li%' or data1 like 'li%'. The query
     * runs on the calling thread, and rows are applied through mHandler.
     */
    public void goSearch(String content) {
        if (content.length() > 0) {
            // escape single quotes so the text stays a SQL string literal
            String escaped = content.replace("'", "''");
            String sql = "display_name";
            sql = sql + " like ";
            sql = sql + "'" + escaped + "%'";
            String sql2 = " or data1";
            sql2 = sql2 + " like ";
            sql2 = sql2 + "'" + escaped + "%'";

            ArrayList<ConstBean> contact = getContact(sql + sql2);
                LogUtils.e("sql2:"+sql2);
            LogUtils.e("contact:"+contact.size());
            // With no match the list is only hidden. constBeanList keeps the previous rows, but
            // getContact has already cleared constBeanMap, so the side index finds no letter until
            // a later load returns rows.
            if (contact.size() >0){
                leftRy.setVisibility(VISIBLE);
                mHandler.sendMessage(mHandler.obtainMessage(0, contact));
            }else {
                leftRy.setVisibility(INVISIBLE);
            }
        } else {
            leftRy.setVisibility(VISIBLE);
            mHandler.sendMessage(mHandler.obtainMessage(0, getContact(null)));

        }
    }

    /**
     * Builds the adapter for the contact rows, bound from constBeanList, with headers, avatars and
     * the selection controls for the current mode.
     */
    private void leftRyInit() {
        leftAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                LogUtils.e("zjb->viewholder");
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_contas_leftview, viewGroup, false);
                return new ContactHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ContactHolder contactHolder = (ContactHolder) holder;

              final   ConstBean constBean = constBeanList.get(position);

              // The avatar is circle-cropped, and the default avatar shows while loading or when
              // no image loads.
              Glide.with(IApplication.getInstance()).load(constBean.getContactAsvator()).asBitmap().transform(new CircleTransform(mContext))
                      .placeholder(R.mipmap.ic_addmember_default_avatar)
                      .error(R.mipmap.ic_addmember_default_avatar)
                      .into(contactHolder.ivAvator);
                contactHolder.tvName.setText(constBean.getName());
                contactHolder.tvPhone.setText(constBean.getPhone());
                // Only the first row of each initial carries firstPy, so the header letter appears
                // once at the top of each group.
                if (TextUtils.isEmpty(constBean.getFirstPy())) {
                    contactHolder.tvZiMu.setVisibility(GONE);
                } else {
                    contactHolder.tvZiMu.setVisibility(VISIBLE);
                    contactHolder.tvZiMu.setText(constBean.getFirstPy());
                }
                if (isMultiSelect) {
                    if (!contactHolder.ivAdd.isShown()) {
                        contactHolder.ivAdd.setVisibility(VISIBLE);
                    }

                    // The button image reflects whether this row is in constBeanSelectList, so
                    // recycled holders show the right state.
                    if (!constBeanSelectList.contains(constBean)) {
                        contactHolder.ivAdd.setBackgroundResource(R.mipmap.select_contact_item_add);
                    } else {
                        contactHolder.ivAdd.setBackgroundResource(R.mipmap.select_contact_item_added);
                    }
                    // Toggles this row in the selection. A new listener is set on every bind, so
                    // it always acts on the row currently bound.
                    contactHolder.ivAdd.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!constBeanSelectList.contains(constBean)) {
                                contactHolder.ivAdd.setBackgroundResource(R.mipmap.select_contact_item_added);
                                constBeanSelectList.add(constBean);
                            } else {
                                contactHolder.ivAdd.setBackgroundResource(R.mipmap.select_contact_item_add);
                                constBeanSelectList.remove(constBean);
                            }
                        }
                    });
                } else {
                    if (contactHolder.ivAdd.getVisibility() == VISIBLE) {
                        contactHolder.ivAdd.setVisibility(INVISIBLE);
                    }
                    contactHolder.item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickBack != null){
                                clickBack.itemClick(constBean);
                            }
                        }
                    });
                }

            }

            @Override
            public int getItemCount() {
                return constBeanList.size();
            }
        };

        leftRy.setAdapter(leftAdapter);
    }

    ItemClickBack clickBack;

    public void setClickBack(ItemClickBack clickBack) {
        this.clickBack = clickBack;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void rightRyInit() {
        // The side index shows one entry per ziMu string in order, so an adapter position maps
        // straight to a ziMu index.
        rightRy.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_text, viewGroup, false);
                return new ZiMuHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ZiMuHolder ziMuHolder = (ZiMuHolder) holder;
                ziMuHolder.tvZiMu.setText(ziMu[position]);
            }

            @Override
            public int getItemCount() {
                return ziMu.length;
            }
        });
        // Dragging over the side index shows the letter under the finger in tvContent and scrolls
        // the contacts list to that letter's group.
        rightRy.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:


                        LogUtils.e("zjb->viewholder contentView " + leftRy.getHeight());
                        tvContent.setVisibility(VISIBLE);
                        View childViewUnder = rightRy.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                        int childAdapterPosition = rightRy.getChildAdapterPosition(childViewUnder);
                        // Staying over the same letter does nothing, so a drag scrolls only when
                        // the letter changes.
                        if (lastPosition == childAdapterPosition) {
                            break;
                        }
                        if (childAdapterPosition == -1) {
                            break;
                        } else {
                            lastPosition = childAdapterPosition;
                        }
                        String zm = ziMu[childAdapterPosition];
                        tvContent.setText(zm);
                        // A letter with no contacts falls through to the next letter that has one.
                        // -1 means none does, and the list stays where it is.
                        int leftPosition = getLeftPosition(childAdapterPosition);
                        LogUtils.e("leftPosition:" + leftPosition);
                        if (leftPosition != -1) {
                            if (leftRy.getVisibility() == GONE) {
                                leftRy.setVisibility(VISIBLE);
                            }
                            // Offset 0 puts the group's first row at the top of the list.
                            leftManager.scrollToPositionWithOffset(leftPosition, 0);
                        }

                        break;
                    // Lifting the finger hides the overlay and resets lastPosition, so the next
                    // touch scrolls even on the same letter.
                    case MotionEvent.ACTION_UP:
                        tvContent.setVisibility(GONE);
                        lastPosition = -1;
                        break;
                }
                // Consuming every event keeps the side index from scrolling itself.
                return true;
            }
        });
    }

    private int lastPosition = -1;
    private LinearLayoutManager leftManager;

    /**
     * Twenty-six letters and then "#" at index 26, matching the initials that getContact assigns.
     */
    private String[] ziMu = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};


    /**
     * Looks up the first row for ziMu[adpterPosition] in constBeanMap and, if that letter has no
     * contacts, tries the next entry up to "#". For example, with A at row 0 and D at row 5,
     * position 1 (B) tries C, then D, and returns 5. If nothing exists from B on, the call for 26
     * gives i = 27 and returns -1.
     */
    private int getLeftPosition(int adpterPosition) {
        String s = ziMu[adpterPosition];
        Integer poi = constBeanMap.get(s);
        if (poi != null) {
            return poi;
        } else {
            int i = adpterPosition +1;
            LogUtils.e("zjb->poi:" + poi);
            if (i > 26) return -1;
             return getLeftPosition(i);
        }
    }



    /**
     * Initial of the last row that got a header during the running getContact; it is reset at the
     * start of each call.
     */
    private String lastContactsPy;
    /**
     * Maps an initial to the index of its first row in the latest getContact result;
     * getLeftPosition reads it.
     */
    private Map<String, Integer> constBeanMap = new HashMap<>();
    private TextView tvContent;
    private Context mContext;
    private EditText editText;
    private ImageButton ibDelete;
    /**
     * Queries the contacts provider's phone entries, using sql as the selection when non-empty and
     * ordering by sort key so each initial forms one contiguous run. The first row of each initial
     * gets firstPy and a constBeanMap entry; for sort keys A, A, B the rows get "A", none, "B" and
     * the map becomes {A=0, B=2}. Any exception, such as one from a missing contacts permission,
     * is printed and ends the loop, and the rows built so far are returned.
     */
    public ArrayList<ConstBean> getContact(String sql) {
        ArrayList<ConstBean> listMembers = new ArrayList<ConstBean>();
        lastContactsPy = "";
        constBeanMap.clear();
        Cursor cursor= null;
        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            if (TextUtils.isEmpty(sql)){
                cursor = mContext.getContentResolver().query(uri, new String[]{ Phone.DISPLAY_NAME,Phone.NUMBER, Phone.SORT_KEY_PRIMARY }, null,null,"sort_key");
            }else {
                cursor = mContext.getContentResolver().query(uri, new String[]{ Phone.DISPLAY_NAME,Phone.NUMBER, Phone.SORT_KEY_PRIMARY }, sql,null,"sort_key");
            }
            LogUtil.e("contactUtil", "cursor:"+cursor);
            if (cursor != null&&cursor.moveToFirst()) {
                do {
                    ConstBean contact = new ConstBean();

                    String contact_phoneNum = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    String contact_name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));

                    contact.setName(contact_name);
                    String sort_key_primary= cursor.getString(cursor.getColumnIndex(Phone.SORT_KEY_PRIMARY));
                    contact.setPhone(getFilterPhone(contact_phoneNum));
                    LogUtils.e("contactUtils,contact:"+contact.toString());

                    // Entries without a name are skipped entirely and never affect the headers or
                    // the map.
                    if (contact_name != null) {
                        listMembers.add(contact);
                        String pinYinFirstLetter = getPinYinFirstLetter(sort_key_primary);
                        // An initial that is not a single letter from A to Z, such as a digit or a
                        // symbol, is grouped under "#".
                        if (!pinYinFirstLetter.matches("[A-Z]")){
                            pinYinFirstLetter = "#";
                        }
                        if (!pinYinFirstLetter.equals(lastContactsPy)) {
                            contact.setFirstPy(pinYinFirstLetter);
                            // constBeanMap is cleared per query, so it holds only the positions
                            // of this query's rows.
                            constBeanMap.put(contact.getFirstPy(),listMembers.size()-1);
                            lastContactsPy = pinYinFirstLetter;
                        }
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return listMembers;
    }

    /**
     * Keeps only the digits and drops a leading "86". For "+86 10-1234" the digits are "86101234"
     * and the result is "101234".
     */
    private String getFilterPhone(String contact_phoneNum) {

        String s = contact_phoneNum.replaceAll("[^0-9]", "");
        if (s.startsWith("86")){
           return s.substring(2, s.length());
        }
        return s;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ArrayList<ConstBean> contact = (ArrayList<ConstBean>) msg.obj;
                    // The whole list is replaced and every row rebound, whether the message came
                    // from the first load or from a search.
                    constBeanList.clear();
                    constBeanList.addAll(contact);
                    leftAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    public interface ItemClickBack{
        void itemClick(ConstBean constBean);
    }

    public class ZiMuHolder extends RecyclerView.ViewHolder {
        TextView tvZiMu;

        public ZiMuHolder(View itemView) {
            super(itemView);
            tvZiMu = (TextView) itemView.findViewById(R.id.tv_text);

        }

    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        View item;
        TextView tvZiMu;
        TextView tvName;
        TextView tvPhone;
        ImageView ivAvator;
        ImageView ivAdd;

        public ContactHolder(View itemView) {
            super(itemView);
            item = itemView;
            tvZiMu = (TextView) itemView.findViewById(R.id.tv_zimu);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            ivAvator = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        }

    }

    /**
     * Replaces the selection with the given rows and rebinds; a null list leaves the selection
     * unchanged.
     */
    public void addSelcetData(List<ConstBean> list) {
        if (list != null) {
            constBeanSelectList.clear();
            constBeanSelectList.addAll(list);
            leftAdapter.notifyDataSetChanged();
        }
    }

    public List<ConstBean> getSelcetData() {
        return constBeanSelectList;
    }
}
