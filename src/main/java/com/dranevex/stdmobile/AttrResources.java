package com.dranevex.stdmobile;

/**
 * Styleable arrays the views read (ContactView: index 0 = contact_style).
 */
public final class AttrResources {

    public static final class ContactStyleable {
        public static final int[] contact_view = {R.attr.contact_style};
    }
}
