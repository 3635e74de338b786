/*
 * Base for locators that resolve instances by class. getInstance asks the subclass's getProvider
 * for a Provider and calls get on it, and getKeys takes its set from the default provider. The
 * Glide configuration hooks do nothing, and the remaining abstract methods are left wholly to
 * subclasses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.google.firebase.inject.Provider;

import java.util.Set;

import retrofit2.Converter;

public abstract class BaseServiceLocator
    implements ServiceLocator, OptionsModule, ComponentsModule
{

    public static Converter.Factory converterFactory;

    public BaseServiceLocator()
    {
    }

    @Override
    public Object getInstance(Class class1)
    {
        Provider provider = getProvider(class1);
        // A class with no provider yields null rather than an exception.
        if (provider == null)
        {
            return null;
        } else
        {
            return provider.get();
        }
    }

    @Override
    public Set getKeys()
    {
        // The default provider's value is cast unchecked to Set, so any other value type fails
        // here with ClassCastException.
        return (Set)getDefaultProvider().get();
    }

    @Override
    public void configure(Context context, Glide imageloader, Registry registry)
    {
    }

    @Override
    public void setup(Context context, GlideBuilder builder)
    {
    }

    public abstract int charSequenceToUtf8(CharSequence charsequence, byte abyte0[], int i, int j);

    public abstract Path createPath(float f, float f1, float f2, float f3);

    public abstract int decodeLength(byte abyte0[], int i, int j);

    public abstract String decodeString(byte abyte0[], int i, int j)
        throws DecodeException;

    public abstract View getViewAt(int i);

    public abstract boolean isReady();
}
