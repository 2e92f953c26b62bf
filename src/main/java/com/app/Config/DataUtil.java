/*
 * Builds the fixed catalogue of property-listing sites that the app offers, as a list of
 * CategoryInfo entries. Each entry holds a display title, a start URL and a drawable resource for
 * its icon. getAllItems is the only entry point. It is static and keeps no state, so every call
 * returns a new list of new objects in the order the blocks below add them.
 */
package com.app.Config;

import com.app.room.entity.CategoryInfo;
import com.altarel.estate.property.R;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {

    /**
     * Returns 19 entries. Only the title, URL and drawable id are set here. Every other
     * CategoryInfo field stays as the entity leaves it, so a caller that stores these rows must
     * set flags such as active or default status itself if its queries filter on them.
     */
    public static List<CategoryInfo> getAllItems() {
        // The list is mutable and belongs to the caller, so changing it never affects the result
        // of a later call.
        List<CategoryInfo> items = new ArrayList<>();

        // Each site follows the same pattern: a fresh object, three setters, then add. A new
        // CategoryInfo is needed before every block, because reusing one object would make every
        // slot in the list point to the last site written.
        CategoryInfo info = new CategoryInfo();
        info.setTitle("99acres");
        info.setUrl("https://www.99acres.com/");
        // R.drawable ids are resolved at build time, so a renamed or removed icon breaks the build
        // here rather than failing at run time.
        info.setDrawableResId(R.drawable.a_ac99);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Magic Bricks");
        info.setUrl("https://www.magicbricks.com/");
        info.setDrawableResId(R.drawable.a_magicbricks);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Housing");
        info.setUrl("https://housing.com/in/buy");
        info.setDrawableResId(R.drawable.a_housing);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Common Floor");
        info.setUrl("https://www.commonfloor.com/");
        info.setDrawableResId(R.drawable.a_commonfloor);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Property Bazaar");
        info.setUrl("http://www.propertybazaar.com/");
        info.setDrawableResId(R.drawable.a_propertybazaar);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Makaan");
        info.setUrl("https://www.makaan.com/");
        info.setDrawableResId(R.drawable.a_makaan);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Reale State India");
        info.setUrl("https://www.realestateindia.com/");
        info.setDrawableResId(R.drawable.a_realestateindia);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Property Wala");
        info.setUrl("https://www.propertywala.com/");
        info.setDrawableResId(R.drawable.a_propertywala);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("India Property");
        info.setUrl("https://www.indiaproperty.com/");
        info.setDrawableResId(R.drawable.a_indiaproperty);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Sulekha");
        info.setUrl("http://property.sulekha.com/");
        info.setDrawableResId(R.drawable.a_sulekha);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Reale State");
        info.setUrl("https://www.realestate.com/");
        info.setDrawableResId(R.drawable.a_real_state);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Quikr");
        info.setUrl("https://www.quikr.com/homes/");
        info.setDrawableResId(R.drawable.a_quikr);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("OLX");
        info.setUrl("https://www.olx.in/bhopal/real-estate/");
        info.setDrawableResId(R.drawable.a_olx);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Home Online");
        info.setUrl("https://www.homeonline.com/");
        info.setDrawableResId(R.drawable.a_home_online);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Redfin");
        info.setUrl("https://www.redfin.com/");
        info.setDrawableResId(R.drawable.a_redfin);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Trovit");
        info.setUrl("https://property.trovit.co.in/");
        info.setDrawableResId(R.drawable.a_trovit);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Realtor");
        info.setUrl("https://www.realtor.com/");
        info.setDrawableResId(R.drawable.a_realtor);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Trulia");
        info.setUrl("https://www.trulia.com/");
        info.setDrawableResId(R.drawable.a_trulia);
        items.add(info);

        info = new CategoryInfo();
        info.setTitle("Proptiger");
        info.setUrl("https://www.proptiger.com/");
        info.setDrawableResId(R.drawable.a_proptiger);
        items.add(info);

        // The order of the blocks is the order of the list, so inserting a block in the middle
        // shifts the position of every later site for any caller that relies on list order.
        return items;
    }
}
