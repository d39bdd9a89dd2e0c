/*
 * A purchased item as handed to the analytics purchase event (Parcelable for a Bundle list).
 */
package com.common.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable lets a list of items go into a Bundle. The parcel holds item_id and then item_name,
 * and the Parcel constructor reads them back in that same order.
 */
public class Item implements Parcelable {
    private String item_id;
    private String item_name;

    public Item() {
    }

    protected Item(Parcel in) {
        // The read order must match writeToParcel exactly; reading in another order would swap the
        // id and the name.
        item_id = in.readString();
        item_name = in.readString();
    }

    /**
     * Android looks for a public static field named CREATOR to rebuild Items from a parcel, so the
     * field's name and modifiers must stay as they are.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item_id);
        dest.writeString(item_name);
    }
}
