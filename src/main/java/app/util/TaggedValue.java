/*
 * Immutable name paired with either a number or a string. The int constructor leaves value empty
 * and the string constructor sets number to -1. An int value of -1 therefore looks like the string
 * form when only number is checked.
 */
package app.util;

import androidx.annotation.NonNull;

public final class TaggedValue
   {

/*----------------------------------------------------------  Constants  ---*/

   public final String name;
   public final String value;
   public final int number;

/*-----------------------------------------------------  Constructors  -----*/

   public TaggedValue(@NonNull final String name, final int value)
      {
      this.name = name;
      number = value;
      this.value = "";
      }

   public TaggedValue(@NonNull final String name,
                      @NonNull final String value)
      {
      this.name = name;
      this.value = value;
      number = -1;
      }

   }
