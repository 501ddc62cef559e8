/*
 * Base view holder for the album share list. Each row keeps the Presenter it reports user actions
 * to, and updateUI binds its data. The UIView enum ties each row type to a layout and a concrete
 * UI subclass, and find maps an int back to a constant by ordinal.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.iwherego.R;

/**
 * 把所有框架中涉及UI的都放到这里来, 尽量剥离掉其他类型的实现, 这里专注UI
 */
public abstract class UI extends RecyclerView.ViewHolder {


    /** 数据视图model */
    protected Presenter model;

    /**
     * Package-private, so rows are built only within this package, for example through
     * UIView.createUI.
     */
    UI(View itemView, Presenter model) {
        super(itemView);
        this.model = model;
    }

    protected final Context getContext() {
        return itemView.getContext();
    }

    /**
     * The subclasses shown here ignore null info and info of another type, and keep whatever they
     * bound before.
     */
    public abstract void updateUI(@Nullable Info info);

    /**
     * 有点类似工厂, 生产作业流水线分开更明确!
     */
    enum UIView {
        Head {
            @Override
            int getLayoutRes() {
                return R.layout.view_album_share_header;
            }
        },
        Foot {
            @Override
            int getLayoutRes() {
                return R.layout.view_album_share_footer;
            }
        },
        Node {
            @Override
            int getLayoutRes() {
                return R.layout.view_album_share_node;
            }
        },
        Photo  {
            @Override
            int getLayoutRes() {
                return R.layout.view_album_share_photo;
            }
        },
        AddPhotoButton {
            @Override
            int getLayoutRes() {
                return R.layout.view_album_share_button;
            }
        };

        /**
         * 按视图类型加载布局并创建对应的UI
         */
        UI createUI(LayoutInflater inflater, ViewGroup parent, Presenter model) {
            // attachToRoot is false so that the RecyclerView, not the inflater, adds the view to
            // the parent.
            View view = inflater.inflate(this.getLayoutRes(), parent, false);
            // Each of the five constants has a case below, so the result is not null for any
            // constant.
            UI ui = null;
            switch (this) {
                case Head:
                    ui = new UIHead(view, model);
                    break;
                case Foot:
                    ui = new UIFoot(view, model);
                    break;
                case Node:
                    ui = new UINode(view, model);
                    break;
                case Photo:
                    ui = new UIPhoto(view, model);
                    break;
                case AddPhotoButton:
                    ui = new UIButton(view, model);
            }
            return ui;
        }

        @LayoutRes abstract int getLayoutRes();

        /**
         * Linear search by ordinal: find(0) returns Head and find(4) returns AddPhotoButton, while
         * any value outside 0 to 4 returns null. Reordering the constants changes which type each
         * number maps to.
         */
        static UIView find(int ordinal) {
            for (UIView value : values()) {
                if (value.ordinal() == ordinal) {
                    return value;
                }
            }
            return null;
        }
    }
}
