/*
 * An AutoCompleteTextView subclass with no behaviour of its own. The constructors pass straight
 * through, so it can be built in code or inflated from XML.
 */
package arb.mhm.arbstandard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ArbCompatAutoCompleteTextView extends AutoCompleteTextView
{
    public ArbCompatAutoCompleteTextView(Context context) { super(context); }
    public ArbCompatAutoCompleteTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ArbCompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
