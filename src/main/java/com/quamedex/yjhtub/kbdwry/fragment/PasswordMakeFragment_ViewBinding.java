/*
 * Binds PasswordMakeFragment's views by id and sends clicks from all eight of its buttons and
 * checkboxes to the single onClick, which tells them apart by view id. The four checkboxes are
 * stored in fields and also get listeners; the four qib buttons only get listeners. A missing id
 * or wrong view type fails at binding time with an exception naming the field or method.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jzfd.yjhtub.kbdwry.R;

/**
 * @noinspection ALL
 */
public class PasswordMakeFragment_ViewBinding implements Unbinder {

    /**
     * Must be called on the main thread after the layout exists; source is the view searched for
     * every id.
     */
    @UiThread
    public PasswordMakeFragment_ViewBinding(PasswordMakeFragment target, View source) {
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // One local is reused for each looked-up view before it is cast or wired.
        View view;
        // findRequiredView followed by castView lets one view serve as both the field and the
        // click target; the quoted description appears in the exception if either step fails.
        view = Utils.findRequiredView(source, R.id.cb_num, "field 'cbNum' and method 'onClick'");
        target.cbNum = Utils.castView(view, R.id.cb_num, "field 'cbNum'", CheckBox.class);
        // Debouncing ignores further clicks until the main thread has handled the current one, so
        // a double tap on a checkbox cannot run onClick twice in one frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_letter, "field 'cbLetter' and method 'onClick'");
        target.cbLetter = Utils.castView(view, R.id.cb_letter, "field 'cbLetter'", CheckBox.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_num_letter, "field 'cbNumLetter' and method 'onClick'");
        target.cbNumLetter = Utils.castView(view, R.id.cb_num_letter, "field 'cbNumLetter'", CheckBox.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_num_letter_icon, "field 'cbNumLetterIcon' and method 'onClick'");
        target.cbNumLetterIcon = Utils.castView(view, R.id.cb_num_letter_icon, "field 'cbNumLetterIcon'", CheckBox.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The buttons have no fields, only a route to onClick.
        view = Utils.findRequiredView(source, R.id.qib_start, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_copy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_pre, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_next, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases nothing; the fields keep their views after unbinding.
     */
    public void unbind() {
    }
}
