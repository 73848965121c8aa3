/*
 * Wraps a Couchbase Lite document as a list item by copying every field into a string map, adding
 * the document id under "DOC_ID". Title and image URIs are read from that map. Parceling writes
 * only the map, so an instance rebuilt from a Parcel has its values but a null document.
 */
package live.extra.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.couchbase.lite.MutableDocument;

import core.list.item.ListItem;

import java.util.HashMap;

public class MZDBPlaylist extends ListItem implements Parcelable
{
        public HashMap<String,String> values;
        public MutableDocument document;

        public MZDBPlaylist(MutableDocument document) {
            this.document = document;
            this.values = new HashMap<>();
            // Each value is stored as its toString() form, so non-string fields end up as text.
            for (String k: document.getKeys()) {
                values.put(k,document.getValue(k).toString());
            }
            String docId = document.getId();
            if (docId != null) {
                values.put("DOC_ID",docId);
            }


        }
        /**
         * A missing key yields a fixed placeholder URI rather than null; the small-image getter
         * follows the same rule.
         */
        public Uri getLargeImageUri() {
            String imgUri = values.get("LARGEIMAGEURI");
            if (imgUri != null) {
                return Uri.parse(imgUri);
            }
            else {
                return Uri.parse("noimage://notfoundthumbnail.example");
            }
        }
        public Uri getSmallImageUri() {
            String imgUri = values.get("SMALLIMAGEURI");
            if (imgUri != null) {
                return Uri.parse(imgUri);
            }
            else {
                return Uri.parse("noimage://notfoundthumbnail.example");
            }
        }
        public String getTitle() {
            return values.get("TITLE");
        }
        @Override
        public int getItemType() {
            return 2;
        }



    public static final Creator<MZDBPlaylist> CREATOR = new Creator<MZDBPlaylist>() {
        @Override
        public MZDBPlaylist createFromParcel(Parcel in) {
            return new MZDBPlaylist(in);
        }

        @Override
        public MZDBPlaylist[] newArray(int size) {
            return new MZDBPlaylist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // Only the map is written, as a Serializable; the document reference is not parcelled.
        dst.writeSerializable(this.values);
    }
    /**
     * Restores only the map; document stays null on this path.
     */
    public MZDBPlaylist(Parcel in) {
        this.values = (HashMap<String,String>)in.readSerializable();
    }

}
