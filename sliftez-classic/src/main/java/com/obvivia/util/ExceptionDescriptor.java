/*
 * Holds a fixed catalogue of run-time error descriptions, each pairing a message text with a
 * numeric status code and a bit set of severity flags. The integer constants supply the status
 * codes and the two severity bits, and the public static final instances are built from them once,
 * when the class is initialized. Callers pick a shared descriptor and read it back through the
 * three getters, which return the stored values unchanged. Several descriptors share a status
 * code, so the message and the flags are what tell them apart.
 */
package com.obvivia.util;

/**
 * Describes an error of the run-time: its message, status code and flags.
 */
public class ExceptionDescriptor {
  // Constants to determine the severity of an exception.
  public final static int cWARNING = 0x8;
  /**
   * Severity flags are separate bits (0x8 and 0x10) rather than an ordinal scale, so one flags
   * word can carry both, and each bit is tested with a mask such as (getFlags() & cFATAL) != 0.
   * Every descriptor below passes either cFATAL or 0, and 0 sets neither bit.
   */
  public final static int cFATAL   = 0x10;

  /**
   * Status codes form a number space separate from the severity flags. They are public
   * compile-time constants, so Java copies their values into any class that reads them, and a
   * changed value reaches those classes only when they are recompiled. MORE_BUF is the status of
   * _small_buffer, which is fatal.
   */
  public final static int MORE_BUF                  = 0x0001;
  public final static int PDU_RANGE                 = 0x0003;
  /**
   * Status of _bad_argument, the descriptor for a null argument reaching the encoder or decoder;
   * it carries cFATAL.
   */
  public final static int BAD_ARG                   = 0x0006;
  /**
   * OUT_MEMORY and cWARNING are both 0x8, and TOO_LONG and cFATAL are both 0x10. A status code
   * passed where flags are expected, or the reverse, would therefore read as a severity, so the
   * two kinds of value have to be kept in their own fields.
   */
  public final static int OUT_MEMORY                = 0x0008;
  /**
   * PDU_MISMATCH and BAD_CHOICE share 0x0009, so getStatusCode() cannot tell _pdu_mismatch from
   * _bad_choice. The two also differ in severity, cFATAL against 0, so the flags or the message
   * separate them.
   */
  public final static int PDU_MISMATCH              = 0x0009;
  /**
   * LIMITED is shared by ten descriptors of mixed severity. _int_too_long, _tag_too_long,
   * _exp_too_long, _subid_too_long and _int_len_too_long carry 0, while the length, size and
   * too-many-fields descriptors carry cFATAL, so severity cannot be inferred from this status
   * alone.
   */
  public final static int LIMITED                   = 0x000a;
  /**
   * Status of _bad_pointer, which is built with flags 0 although its message code ends in S. The
   * letter inside a message is only text, and severity comes from the flags.
   */
  public final static int BAD_PTR                   = 0x000b;
  /**
   * Both _bad_der_time and _bad_time use BAD_TIME with flags 0, so only their messages tell a time
   * not in UTC form ending in 'Z' from an out-of-range time field.
   */
  public final static int BAD_TIME                  = 0x000c;
  /**
   * Status of _too_long only, with flags 0. _size_too_long and _sizeConstraint also describe size
   * problems, but they carry LIMITED and SIZE_CONSTRAINT and are fatal.
   */
  public final static int TOO_LONG                  = 0x0010;
  /**
   * DATA_ERROR is the most shared status here, used by dozens of descriptors for malformed input.
   * Most carry flags 0, but some are fatal, such as _inconsis_len, _expec_eoc and
   * _UTF8_bad_conversion. _per_mandatory_field_in_group (fatal) and _ber_mandatory_field_in_group
   * (0) even share status and wording, so code reacting to one particular problem must hold the
   * descriptor reference rather than compare this status.
   */
  public final static int DATA_ERROR                = 0x0005;
  /**
   * Status of _more_input, which is fatal. _unexpected_end_of_pdu describes a similar end of input
   * but reports FATAL_ERROR instead of this code.
   */
  public final static int MORE_INPUT                = 0x0004;
  public final static int BAD_VERSION               = 0x0007;
  public final static int BAD_ENCRULES              = 0x0016;
  /**
   * Status of _rules_not_supp_err, which is fatal and reports that the metadata lacks support for
   * the selected encoding rules.
   */
  public final static int UNAVAIL_ENCRULES          = 0x0017;
  public final static int BAD_CHOICE                = 0x0009;
  public final static int BAD_TABLE                 = 0x000f;
  public final static int INDEFINITE_NOT_SUPPORTED  = 0x000d;
  public final static int MEM_ERROR                 = 0x000e;
  /**
   * CONSTRAINT_VIOLATED covers both _truncate and _constraint_violated. _truncate has flags 0 and
   * its message says surplus values are skipped, while _constraint_violated is fatal, so this one
   * status spans a recoverable case and a fatal one.
   */
  public final static int CONSTRAINT_VIOLATED       = 0x0011;
  /**
   * Status of _type_not_impl, which is fatal.
   */
  public final static int UNIMPLEMENTED             = 0x0019;
  /**
   * Shared by _openType_error and _coder_error, both fatal. Only the message separates a failed
   * open type copy from a coder failure during automatic open type encoding or decoding.
   */
  public final static int OPEN_TYPE_ERROR           = 0x002c;
  /**
   * Each of the eleven descriptors that use FATAL_ERROR, from _cannot_happen to _unsupported_op,
   * also carries cFATAL, so for this status alone the code and the flags agree. The status value
   * 0x12 is unrelated to the cFATAL bit 0x10.
   */
  public final static int FATAL_ERROR               = 0x0012;
  public final static int TYPE_NOT_SUPPORTED        = 0x001e;
  /**
   * Each named code from 0x42 to 0x53 backs exactly one descriptor for a subtype constraint check,
   * from _typeConstraint to _constrainedBy. All of them are fatal except _not_enumerated.
   */
  public final static int TYPE_CONSTRAINT           = 0x0042;
  /**
   * Status of _not_enumerated, the one constraint descriptor built with flags 0, so an enumerated
   * value outside its list is not marked fatal as the other constraint failures are.
   */
  public final static int VALUE_NOT_AMONG_ENUMERATED_CONSTRAINT 
                                                    = 0x0043;
  public final static int COMPONENT_RELATION_CONSTRAINT = 0x0044;
  /**
   * Status of _tableConstraint, which is fatal. _componentRelation uses the neighbouring code
   * 0x44, so the two table-related checks stay distinguishable by status.
   */
  public final static int TABLE_CONSTRAINT          = 0x0045;
  /**
   * PRESENCE_CONSTRAINT and ABSENCE_CONSTRAINT are adjacent codes (0x46, 0x47) for the opposite
   * checks behind _presence_constraint and _absence_constraint, both fatal. _mandatory_field and
   * _field_omit, which also report missing fields, use DATA_ERROR with flags 0 instead.
   */
  public final static int PRESENCE_CONSTRAINT       = 0x0046;
  public final static int ABSENCE_CONSTRAINT        = 0x0047;
  public final static int PERMITTED_ALPHABET_CONSTRAINT 
                                                    = 0x0048;
  /**
   * Status of _sizeConstraint. A size problem can also surface as _too_long (TOO_LONG) or
   * _size_too_long (LIMITED), and a check by status that looks only at this code will not match
   * those two.
   */
  public final static int SIZE_CONSTRAINT           = 0x004a;
  public final static int VALUE_RANGE_CONSTRAINT    = 0x004d;
  public final static int SINGLE_VALUE_CONSTRAINT   = 0x0052;
  /**
   * Status of _constrainedBy, which reports an error returned by a user constraint function and is
   * fatal.
   */
  public final static int USER_CONSTRAINT_FUNCTION_ERROR = 0x0053;

  // Descriptors of errors and warnings.
  public final static ExceptionDescriptor 
  _small_buffer           = new ExceptionDescriptor("0001S: Output buffer too small",
                                                    MORE_BUF,
                                                    cFATAL),
  _type_not_impl          = new ExceptionDescriptor("0002S: Data type has not been implemented yet",
                                                    UNIMPLEMENTED,
                                                    cFATAL),
  _bad_argument           = new ExceptionDescriptor("0006S: Unexpected null argument to encoder/decoder",
                                                    BAD_ARG,
                                                    cFATAL),
  _out_stor               = new ExceptionDescriptor("0008S: Out of memory",
                                                    OUT_MEMORY,
                                                    cFATAL),
  _bad_choice             = new ExceptionDescriptor("0009S: Out-of-range CHOICE selector",
                                                    BAD_CHOICE,
                                                    0),
  _bad_der_time           = new ExceptionDescriptor("0013S: Time value must be in universal coordinated time format and must end with 'Z'",
                                                    BAD_TIME,
                                                    0),
  _int_too_long           = new ExceptionDescriptor("0023E: Integer or enumerated value too long",
                                                    LIMITED,
                                                    0),
  _bit_str_comp           = new ExceptionDescriptor("0036E: The first octet is not 0",
                                                    DATA_ERROR,
                                                    0),
  _constrainedBy          = new ExceptionDescriptor("0060S: User constraint function returns error",
                                                     USER_CONSTRAINT_FUNCTION_ERROR,
                                                    cFATAL),
  _singleValue            = new ExceptionDescriptor("0061S: Single value constraint violated",
                                                    SINGLE_VALUE_CONSTRAINT,
                                                    cFATAL),
  _valueRange             = new ExceptionDescriptor("0062S: Value range constraint violated",
                                                    VALUE_RANGE_CONSTRAINT,
                                                    cFATAL),
  _sizeConstraint         = new ExceptionDescriptor("0063S: Size constraint violated",
                                                    SIZE_CONSTRAINT,
                                                    cFATAL),
  _oPA_constraint         = new ExceptionDescriptor("0064S: Permitted alphabet constraint violated",
                                                    PERMITTED_ALPHABET_CONSTRAINT,
                                                    cFATAL),
  _absence_constraint     = new ExceptionDescriptor("0065S: Absence constraint violated",
                                                    ABSENCE_CONSTRAINT,
                                                    cFATAL),
  _presence_constraint    = new ExceptionDescriptor("0066S: Presence constraint violated",
                                                    PRESENCE_CONSTRAINT,
                                                    cFATAL),
  _openType_error         = new ExceptionDescriptor("0067S: Error in copying an open type",
                                                    OPEN_TYPE_ERROR,
                                                    cFATAL),
  _tableConstraint        = new ExceptionDescriptor("0068S: Table constraint violated",
                                                    TABLE_CONSTRAINT,
                                                    cFATAL),
  _componentRelation      = new ExceptionDescriptor("0069S: Component relation constraint violated",
                                                    COMPONENT_RELATION_CONSTRAINT,
                                                    cFATAL),
  _not_enumerated         = new ExceptionDescriptor("0071S: Value not among the ENUMERATED",
                                                     VALUE_NOT_AMONG_ENUMERATED_CONSTRAINT,
                                                    0),
  _typeConstraint         = new ExceptionDescriptor("0078S: Type constraint violated",
                                                    TYPE_CONSTRAINT,
                                                    cFATAL),
  _more_input             = new ExceptionDescriptor("0081S: End of input reached before message was fully decoded", 
                                                    MORE_INPUT,
                                                    cFATAL),
  _rules_not_supp_err     = new ExceptionDescriptor("0118S: The metadata was generated without support for selected encoding rules",
                                                    UNAVAIL_ENCRULES,
                                                    cFATAL),
  _mandatory_field        = new ExceptionDescriptor("0088E: Mandatory extension field is not present",
                                                    DATA_ERROR,
                                                    0),
  _bad_pointer            = new ExceptionDescriptor("0011S: Unexpected null reference in input",
                                                    BAD_PTR,
                                                    0),
  _bad_time               = new ExceptionDescriptor("0012S: Out-of-range value in time type",
                                                    BAD_TIME,
                                                    0),
  _too_long               = new ExceptionDescriptor("0016S: Size constraint exceeded",
                                                    TOO_LONG,
                                                    0),
  _toom_field             = new ExceptionDescriptor("0072E: Length of encoded component unexpectedly 0",
                                                    DATA_ERROR,
                                                    0),
  _zero_length_ANY        = new ExceptionDescriptor("0089E: Length of encoded data of ANY is 0",
                                                    DATA_ERROR,
                                                    0),
  _zero_length_OpenType   = new ExceptionDescriptor("0090E: Length of encoded data of OpenType is 0, consider using enableAutomaticEncoding()",
                                                    DATA_ERROR,
                                                    0),
  _inval_dec_real         = new ExceptionDescriptor("0091E: Invalid decimal REAL",
                                                    DATA_ERROR,
                                                    0),
  _inval_mixed_real       = new ExceptionDescriptor("0092E: Invalid MixedReal",
                                                    DATA_ERROR,
                                                    0),
  _per_mandatory_field_in_group 
                          = new ExceptionDescriptor("0095S: Mandatory field is not present in extension group",
                                                    DATA_ERROR,
                                                    cFATAL),
  _ber_mandatory_field_in_group 
                          = new ExceptionDescriptor("0096E: Mandatory field is not present in extension group",
                                                    DATA_ERROR,
                                                    0),
  _UTF8_bad_conversion    = new ExceptionDescriptor("0119S: Error converting character to UTF8 format",
                                                    DATA_ERROR,
                                                    cFATAL),
  _tag_long_nec           = new ExceptionDescriptor("0018E: Tag needlessly long",
                                                    DATA_ERROR,
                                                    0),
  _tag_too_long           = new ExceptionDescriptor("0019E: Tag too long",
                                                    LIMITED,
                                                    0),
  _exp_long_nec           = new ExceptionDescriptor("0020E: Exponent needlessly long",
                                                    DATA_ERROR,
                                                    0),
  _exp_too_long           = new ExceptionDescriptor("0021E: Exponent too long",
                                                    LIMITED,
                                                    0),
  _int_long_nec           = new ExceptionDescriptor("0022E: Integer or enumerated value needlessly long",
                                                    DATA_ERROR,
                                                    0),
  _subid_long_nec         = new ExceptionDescriptor("0024E: Sub-identifier needlessly long",
                                                    DATA_ERROR,
                                                    0),
  _subid_too_long         = new ExceptionDescriptor("0025E: Sub-identifier too long",
                                                    LIMITED,
                                                    0),
  _length_too_long        = new ExceptionDescriptor("0026S: Length too long",
                                                    LIMITED,
                                                    cFATAL),
  _size_too_long          = new ExceptionDescriptor("0027S: Size too long",
                                                    LIMITED,
                                                    cFATAL),
  _non_std_eoc            = new ExceptionDescriptor("0028E: Non-standard EOC octets",
                                                    DATA_ERROR,
                                                    0),
  _inconsis_len           = new ExceptionDescriptor("0031S: Inconsistent lengths",
                                                    DATA_ERROR,
                                                    cFATAL),
  _tag_mismatch           = new ExceptionDescriptor("0033E: Tag mismatch or tag not expected",
                                                    DATA_ERROR,
                                                    0),
  _pdu_mismatch           = new ExceptionDescriptor("0034E: PDU and input tags do not match",
                                                    PDU_MISMATCH,
                                                    cFATAL),
  _extra_bits             = new ExceptionDescriptor("0035E: The first octet is not in the range 0-7",
                                                    DATA_ERROR,
                                                    0),
  _inval_enc              = new ExceptionDescriptor("0037E: Value misencoded or length wrong for value",
                                                    DATA_ERROR,
                                                    0),
  _no_dec_dig             = new ExceptionDescriptor("0038E: Expected digits in mantissa",
                                                    DATA_ERROR,
                                                    0),
  _no_exp_dig             = new ExceptionDescriptor("0039E: Expected digits in exponent",
                                                    DATA_ERROR,
                                                    0),
  _inval_nr1              = new ExceptionDescriptor("0040E: Invalid NR1 (real) encoding",
                                                    DATA_ERROR,
                                                    0),
  _inval_nr2              = new ExceptionDescriptor("0041E: Invalid NR2 (real) encoding",
                                                    DATA_ERROR,
                                                    0),
  _inval_nr3              = new ExceptionDescriptor("0042E: Invalid NR3 (real) encoding",
                                                    DATA_ERROR,
                                                    0),
  _real_long_zero         = new ExceptionDescriptor("0043E: REAL 0 with contents found",
                                                    DATA_ERROR,
                                                    0),
  _undef_enc              = new ExceptionDescriptor("0044E: Reserved real encoding",
                                                    DATA_ERROR,
                                                    0),
  _truncate               = new ExceptionDescriptor("0045E: Too many values in input; skipped",
                                                    CONSTRAINT_VIOLATED,
                                                    0),
  _unknown_field          = new ExceptionDescriptor("0047E: Tag not recognized",
                                                    DATA_ERROR,
                                                    0),
  _field_repeat           = new ExceptionDescriptor("0048E: Field repeated",
                                                    DATA_ERROR,
                                                    0),
  _field_omit             = new ExceptionDescriptor("0049E: Field omitted",
                                                    DATA_ERROR,
                                                    0),
  _expec_eoc              = new ExceptionDescriptor("0050S: Expected EOC octets",
                                                    DATA_ERROR,
                                                    cFATAL),
  _indef_len_prim         = new ExceptionDescriptor("0051S: Found primitive encoding with indefinite length",
                                                    DATA_ERROR,
                                                    cFATAL),
  _expec_constr_fnd_prim  = new ExceptionDescriptor("0052S: Expected constructed type but found primitive",
                                                    DATA_ERROR,
                                                    cFATAL),
  _expec_prim_fnd_constr  = new ExceptionDescriptor("0053S: Expected primitive type but found constructed",
                                                    DATA_ERROR,
                                                    cFATAL),
  _unknown_type           = new ExceptionDescriptor("0054S: PDU tag not recognized",
                                                    DATA_ERROR,
                                                    cFATAL),
  _cannot_happen          = new ExceptionDescriptor("0056S: This error cannot happen; inform OSS",
                                                    FATAL_ERROR,
                                                    cFATAL),
  _expect_tag             = new ExceptionDescriptor("0058E: Expected tag, found EOC octets",
                                                    DATA_ERROR,
                                                    0),
  _more_value             = new ExceptionDescriptor("0059E: The ANY-value is not an encoding of a single ASN.1 type",
                                                    DATA_ERROR,
                                                    0),
  _real_too_large         = new ExceptionDescriptor("0099E: Real value too large for local representation",
                                                    DATA_ERROR,
                                                    0),
  _too_many_optional_fields = new ExceptionDescriptor("0029E: Too many OPTIONAL fields",
                                                    LIMITED,
                                                    cFATAL),
  _too_many_ext_additions = new ExceptionDescriptor("0032E: Too many extension additions",
                                                    LIMITED,
                                                    cFATAL),
  _too_many_optional_in_group = new ExceptionDescriptor("0093E: Too many optional fields in extension group",
                                                    LIMITED,
                                                    cFATAL),
  _extension_encode_error   = new ExceptionDescriptor("0094E: Fatal error when encoding extension addition",
                                                    FATAL_ERROR,
                                                    cFATAL),
  _indef_length_der       = new ExceptionDescriptor("0117S: Expected definite length, found indefinite length DER encoding",
                                                    DATA_ERROR,
                                                    cFATAL),
  _bad_UTF8_char          = new ExceptionDescriptor("0120S: Incorrect sequence of octets in UTF8String",
                                                    DATA_ERROR,
                                                    cFATAL),
  _ber_field_removed      = new ExceptionDescriptor("0121E: Encoding contains a value for a removed field",
                                                    DATA_ERROR,
                                                    0),
  _per_field_removed      = new ExceptionDescriptor("0121S: Encoding contains a value for a removed field",
                                                    DATA_ERROR,
                                                    0),
  _unexpected_end_of_pdu  = new ExceptionDescriptor("0122S: End of input reached before PDU was fully decoded; additional bytes expected",
                                                    FATAL_ERROR,
                                                    cFATAL),
  _relay_error            = new ExceptionDescriptor("0124S: Unable to relay unknown extension",
                                                    DATA_ERROR,
                                                    cFATAL),
  _hindmost_error         = new ExceptionDescriptor("X999I: Hindmost message",
                                                    0,
                                                    0),
  _constraint_violated    = new ExceptionDescriptor("0126S: Value does not satisfy its subtype constraints",
                                                    CONSTRAINT_VIOLATED,
                                                    cFATAL),
  _coder_error            = new ExceptionDescriptor("0127S: Coder error when automatically encoding/decoding open type",
                                                    OPEN_TYPE_ERROR,
                                                    cFATAL),
  _other_error            = new ExceptionDescriptor("0128S: Unexpected exception",
                                                    FATAL_ERROR,
                                                    cFATAL),
  _real_NaN               = new ExceptionDescriptor("0129S: Invalid REAL NaN in input",
                                                    FATAL_ERROR,
                                                    cFATAL),
  _internal_error         = new ExceptionDescriptor("0130S: internal error",
                                                    FATAL_ERROR,
                                                    cFATAL),
  _expired                = new ExceptionDescriptor("0134S: Your trial period has expired",
                                                    FATAL_ERROR, 
                                                    cFATAL),
  _uae                    = new ExceptionDescriptor("0135S: Unrecoverable error",
                                                    FATAL_ERROR, 
                                                    cFATAL),
  _user_print_func_error  = new ExceptionDescriptor("0138E: User print function reported an exception",
                                                    DATA_ERROR,
                                                    cFATAL),
  _der_huge_setof         = new ExceptionDescriptor("0145E: DER encoding for HugeSetOf not implemented",
                                                    FATAL_ERROR,
                                                    cFATAL),
  _indef_len_VIF          = new ExceptionDescriptor("0146E: Huge value of indefinite length is not supported by this encoder",
                                                    FATAL_ERROR,
                                                    cFATAL),
  _int_len_too_long       = new ExceptionDescriptor("0144E: Integer or enumerated value too long, length",
                                                    LIMITED,
                                                    0),
  _unsupported_op         = new ExceptionDescriptor("0164S: This configuration of the runtime does not support this operation",
                                                    FATAL_ERROR,
                                                    cFATAL);

  /**
   * The three fields are protected and not final, so a subclass or a class in this package can
   * assign them. Each descriptor is one shared static instance, so such a change would be seen by
   * every holder of that instance.
   */
  protected String mMessage;
  /**
   * Holds one of the status constants above, or 0 for _hindmost_error, which matches no named
   * code.
   */
  protected int  mStatus;
  /**
   * Bit set of severity flags: 0 means neither cWARNING nor cFATAL is set, and 0x10 means fatal.
   */
  protected int  mFlags;

  /**
   * Because the constructor is protected, descriptors come from the static catalogue here, from
   * subclasses or from this package. It stores its arguments without checking them, so status and
   * flags are not validated against the constants and a null message is kept as null.
   */
  protected ExceptionDescriptor(String message, int status, int flags) {
    this.mMessage = message;
    this.mStatus = status;
    this.mFlags = flags;
  }
  
  /**
   * Returns the raw bit set, so callers test a bit with a mask. For example, _bad_choice yields 0,
   * and _small_buffer yields 0x10, which ANDed with cFATAL gives a nonzero result.
   */
  public int getFlags() {
    return mFlags;
  }

  /**
   * Returns the stored text, including its leading code and letter. The letter does not decide
   * severity: _bad_choice reads 0009S yet has flags 0, and _too_many_optional_fields reads 0029E
   * yet is fatal.
   */
  public String getMessage() {
    return mMessage; 
  }

  /**
   * Returns the numeric status, which is not unique per descriptor. For example, 0x0009 comes back
   * for both _bad_choice and _pdu_mismatch, and 0x0005 for every DATA_ERROR descriptor.
   */
  public int getStatusCode() {
    return mStatus;
  }
}
