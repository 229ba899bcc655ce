/*
 * Binds the `ac_login` layout's views to typed fields. `sViewsWithIds` maps each view id to a
 * slot, `mapBindings` fills a seven-slot array from the view tree, and the constructor casts each
 * slot into its field, with slot 0 being the root `llBg`. The layout has no variables and no
 * observed fields, so `setVariable` and `onFieldChange` always return false and `executeBindings`
 * only clears the dirty flags. Every `inflate` overload ends in `DataBindingUtil` or in `bind`,
 * and `bind` rejects any view whose tag is not this layout's tag.
 */
package com.caldetro.partimeeducation.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.caldetro.partimeeducation.R;

public class AcLoginBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts to pass to `mapBindings`.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to array slot (1 to 6); the root is left out because it always takes slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_login_bg, 1);
        sViewsWithIds.put(R.id.edt_account, 2);
        sViewsWithIds.put(R.id.edt_pwd, 3);
        sViewsWithIds.put(R.id.ll_verify_code, 4);
        sViewsWithIds.put(R.id.edt_verifycode, 5);
        sViewsWithIds.put(R.id.img_verify_code, 6);
    }
    // views
    public final com.evreto.widget.comp.edt.EditTextWithClear edtAccount;
    public final com.evreto.widget.comp.edt.EditTextWithClear edtPwd;
    public final com.evreto.widget.comp.edt.EditTextWithClear edtVerifycode;
    public final android.widget.ImageView imgLoginBg;
    public final android.widget.ImageView imgVerifyCode;
    public final android.widget.LinearLayout llBg;
    public final android.widget.LinearLayout llVerifyCode;
    // setters
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
    // DBFlags
    private long mDirtyFlags = -1;
    public AcLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable fields, which is why the switch in `onFieldChange` has
        // no cases.
        super(bindingComponent, root, 0);
        // 7 slots: the root at index 0 plus the six ids in `sViewsWithIds`.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.edtAccount = (com.evreto.widget.comp.edt.EditTextWithClear) bindings[2];
        this.edtPwd = (com.evreto.widget.comp.edt.EditTextWithClear) bindings[3];
        this.edtVerifycode = (com.evreto.widget.comp.edt.EditTextWithClear) bindings[5];
        this.imgLoginBg = (android.widget.ImageView) bindings[1];
        this.imgVerifyCode = (android.widget.ImageView) bindings[6];
        this.llBg = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which held the layout tag string that `bind` checks.
        this.llBg.setTag(null);
        this.llVerifyCode = (android.widget.LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The flags are read and written under the instance lock, the same lock that
        // `hasPendingBindings` and `executeBindings` use.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means a rebind is still pending; `executeBindings` resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. With no variables there is
        // nothing to apply, so the snapshot is never used further.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * This overload and the other no-component ones fall back to
     * `DataBindingUtil.getDefaultComponent()`.
     */
    public static AcLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AcLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AcLoginBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ac_login, root, attachToRoot, bindingComponent);
    }
    public static AcLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AcLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the new root through the tag check
        // below.
        return bind(inflater.inflate(R.layout.ac_login, null, false), bindingComponent);
    }
    public static AcLoginBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AcLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view inflated from another layout, or one with a null tag, ends in a
        // `RuntimeException` that shows the actual tag.
        if (!"layout/ac_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcLoginBinding(bindingComponent, view);
    }
}
