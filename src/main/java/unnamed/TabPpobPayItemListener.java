package unnamed;

import app.powerline.fragment.TabPpobPay;

/** Holds the TERPROSES PPOB tab for ItemClickHandler, which pays the tapped bill. */
public final class TabPpobPayItemListener {
    public final TabPpobPay fragment;

    public TabPpobPayItemListener(TabPpobPay fragment) {
        this.fragment = fragment;
    }
}
