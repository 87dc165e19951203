/*
 * Checked exception that carries a numeric code next to its message. Both constructors check that
 * the message is not empty before handing it to Exception, and they store the code unchanged in a
 * public final field.
 */
package app.errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

public final class CodedException
   extends Exception
   {

/*--------------------------------------------------------  Fields  --------*/

   public final int code;

/*-----------------------------------------------------  Constructors  -----*/

   public CodedException(@NonNull final String message, final int code)
      {
      super(checkMessage(message));
      this.code = code;
      }

   public CodedException(final int code, @NonNull final String message,
                         @Nullable final Exception cause)
      {
      super(checkMessage(message), cause);
      this.code = code;
      }

/*-------------------------------------------------------  Methods  --------*/

   @NonNull
   private static String checkMessage(@NonNull final String message)
      {
      // The check runs inside the super(...) argument because a constructor must call super first.
      // An empty or null message makes construction fail, so no exception object is created.
      Preconditions.checkNotEmpty(
         message,
         "Provided message must not be empty."
      );

      return message;
      }

   }
