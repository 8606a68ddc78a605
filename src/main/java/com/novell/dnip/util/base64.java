package com.novell.dnip.util;

public class base64
{
   /**
    * '=' sits at index 64, so an indexOf result of 64 marks padding.
    */
   public static String base64Char = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";	
   public static char PAD = '=';
   /**
     *check to see if each character in the string is a valid base64 character
     */
   public static boolean checkValidChar(String arg)
   {
      for (int i = 0; i < arg.length(); i++)
      {
         if (base64Char.indexOf(arg.charAt(i)) == -1)
            return false;
      }
      return true;
   }
   /**
     * decode the key and make sure it can be decoded with the provided
     * base64 characters.
     */

   public static boolean checkValidEncoding(String key)
   {
      int[] value = new int[4];
      int count = 0;	
      boolean end = false; //if there was an equal sign '='  then we're at the end

      for (int i = 0; i < key.length(); i++)
      {
         // After a padded quartet, any further character, even a trailing newline, makes the key
         // invalid.
         if (end)
            return false;

         char c = key.charAt(i);
         switch(c)
         {
            //skip tabs, newlines and return carriage
            case '\n':
            case '\r':
            case '\t':
            break;

            // if the character is not a base64 character
            default:
            if (base64Char.indexOf(c) == -1)
               return false;

            value[count++] = base64Char.indexOf(c);
            if (count == 4)
            {
               // 64 means '=' which is OK for the last block

               if ((value[0] == 64) || (value[1] == 64))
                  return false;

               if ((value[2] == 64) && (value[3] != 64))
                  return false;

               // With two pads the quartet holds one byte, using 8 of its 12 bits. The second
               // character's low 4 bits must be zero, so "QQ==" passes and "QR==" fails.
               if ((value[2] == 64) && ((value[1] & 0x0f)!= 0))
                  return false;

               // With one pad, 16 of the 18 bits are used, so the third character's low 2 bits
               // must be zero.
               if ((value[3] == 64) && ((value[2] & 0x03) != 0))
                  return false;

               int num;
               if (value[2] == 64)
                  num = 1;
               else if (value[3] == 64)
                  num = 2;
               else
                  num = 3;

               // don't count '=' characters as data block
               if (num != 3)
               {
                  end = true;
                  if (value[2] == 64)
                     value[2] = 0;
                  if (value[3] == 64)
                     value[3] = 0;
               }	  
               count = 0;
            }
         }
      }
      //probably a premature end to the key
      if (count != 0)
         return false;
      return true;
   }

 }
