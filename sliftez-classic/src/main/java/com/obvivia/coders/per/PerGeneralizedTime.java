package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractTime;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.util.ASN1TimeFormat;
import com.obvivia.util.BadTimeFormatException;
import com.obvivia.util.BadTimeValueException;

/**
 * This class is used for encoding and decoding GeneralizedTime values from and
 * to a per stream.
 */
final class PerGeneralizedTime extends PerTime {

   /**
    * The static non-instance version of this primitive.
    */
   static PerCoderPrimitive c_primitive = new PerGeneralizedTime();

   /**
    * Construct a PerGeneralizedTime.
    */
   PerGeneralizedTime() {
   }

   /**
    * Format a time value.
    * 
    * @param value
    *           the value to be formatted
    * 
    * @throws BadTimeValueException
    *            if the value is out of range
    */
   String formatTime(AbstractTime value) throws BadTimeValueException {
      // The cast means only GeneralizedTime values can be formatted by this primitive.
      return (ASN1TimeFormat.formatGeneralizedTime((GeneralizedTime)value));
   }

   /**
    * Get the instance of this primitive.
    * 
    * @return the primitive
    */
   static PerCoderPrimitive getInstance() {
      return (c_primitive);
   }

   /**
    * Parse a time value.
    * 
    * @param format
    *           the ASN.1 format string to be parsed
    * 
    * @param value
    *           the value to hold the results
    * 
    * @throws BadTimeFormatException
    *            if the format contains an invalid value
    */
   AbstractTime parseTime(String format, AbstractTime value)
      throws BadTimeFormatException {
      // The value argument is cast, so any other AbstractTime subtype fails with
      // ClassCastException.
      GeneralizedTime gt = ASN1TimeFormat.parseGeneralizedTime(format,
            (GeneralizedTime)value);

      return (gt);
   }

   /**
    * Check to see if the time is valid.
    * 
    * @param value
    *           the time value to be checked
    * 
    * @return true if the time is valid
    * 
    * @throws BadTimeValueException
    *            if the value is out of range
    */
   boolean validateTime(AbstractTime value) throws BadTimeValueException {
      GeneralizedTime time = (GeneralizedTime)value;

      // The millisecond field must lie in 0..999. It is checked before the shared checks in the
      // superclass, so its error is reported first.
      if (time.getMillisecond() < 0 || time.getMillisecond() > 999)
         throw new BadTimeValueException("Millisecond = " +
            time.getMillisecond());

      // The remaining fields are validated by the superclass, which decides the result.
      return (super.validateTime(value));
   }
}
