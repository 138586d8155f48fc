/*
 * Supplies a Picasso client with default placeholder and error drawable ids.
 */
package sa.talrolor.base.picasso;

import com.squareup.picasso.Picasso;

public interface ClientRef {

    Picasso getClient();

    int getPlaceHolder();

    int getErrorImg();
}
