/*
 * Fixed list of the five ids that get their own slot in the per-id stores. Any id outside it is
 * mapped to slot -1.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

public interface SupportedIds
   {

/*----------------------------------------------------------  Constants  ---*/

   List<Integer> ids =
      Arrays.asList(
         6, 14,
         15, 1,
         2
      );
   }
