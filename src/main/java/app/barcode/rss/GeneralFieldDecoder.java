/*
 * Decodes the general-purpose data field of an expanded RSS barcode from a BitBuffer into text.
 * decodeInformation calls decodeBlock repeatedly. Each call clears the shared decodedText, sets
 * the shared parsingState position, and lets decodeCurrentBlock switch between numeric,
 * alphanumeric and ISO/IEC modes. This goes on until an FNC1 ends the block or the position stops
 * moving. A numeric pair cut short by an FNC1 leaves its second digit as a remainder, which the
 * next block starts with. Because decodedText and parsingState are instance fields, one decoder
 * instance must decode only one block at a time.
 */
package app.barcode.rss;

import app.bits.BitBuffer;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.oned.rss.expanded.decoders.CurrentParsingState;

public final class GeneralFieldDecoder {
  /**
   * Source bits; every position in this class is a bit index into this buffer.
   */
  public final BitBuffer bits;
  /**
   * Current bit position and decoding mode. Each block method reads and advances it, and a mode
   * switch made here decides which block method decodeCurrentBlock runs next.
   */
  public final CurrentParsingState parsingState = new CurrentParsingState();
  /**
   * Text of the block being decoded. decodeBlock clears it at the start of every block, so it only
   * ever holds one block's text.
   */
  public final StringBuilder decodedText = new StringBuilder();

  public GeneralFieldDecoder(BitBuffer bits)  {
    this.bits = bits;
  }

  /**
   * Reads count bits starting at start as an unsigned number, with the first bit as the most
   * significant. For bits 1,0,1 and count 3, i=0 sets 1<<2 and i=2 sets 1<<0, giving 5. A count of
   * 0 yields 0.
   */
  public static int extractBits(BitBuffer bits, int start, int count) {
    int value = 0;
    for (int i = 0; i < count; i++) {
      if (bits.get(start + i)) {
        int bit = 1 << (count - i - 1);
        value |= bit;
      }
    }
    return value;
  }

  /**
   * Appends the parsed text of each block to buff, starting at bit pos, and returns all of buff,
   * including any text it held before. Each round passes the previous block's leftover digit, as a
   * string, into the next decodeBlock. Blocks whose TextTable.parseFields result is null add
   * nothing. The loop ends after a block that did not move the position, and that block's text is
   * still appended.
   */
  public String decodeInformation(StringBuilder buff, int pos) throws NotFoundException, FormatException {
    String remaining = null;
    while (true) {
      DecodedInfo block = this.decodeBlock(pos, remaining);

      String blockText = TextTable.parseFields(block.getNewString());
      if (blockText != null) {
          buff.append(blockText);
      }

      remaining = block.isRemaining() ? String.valueOf(block.getRemainingValue()) : null;

      if (pos == block.getNewPosition()) {
        break;
      }
      pos = block.getNewPosition();
    }
    return buff.toString();
  }

    /**
     * Reads one alphanumeric-mode character: a 5-bit code first, then a 6-bit code when the 5-bit
     * code is not 5 to 15. Five-bit 15 gives '$', and 5..14 give '0'..'9' (7 gives '2'). Six-bit
     * 32..57 add 33 to give 'A'..'Z' (32 gives 'A'), and 58..62 are the punctuation below. The
     * returned position is pos plus the bits consumed.
     */
    public final DecodedChar decodeAlphanumericChar(int pos) {
        int fiveBitValue = readBits(pos, 5);
        if (fiveBitValue == 15) {
            return new DecodedChar(pos + 5, '$');
        }
        if (fiveBitValue >= 5 && fiveBitValue < 15) {
            return new DecodedChar(pos + 5, (char) ('0' + fiveBitValue - 5));
        }

        int sixBitValue = readBits(pos, 6);
        if (sixBitValue >= 32 && sixBitValue < 58) {
            return new DecodedChar(pos + 6, (char) (sixBitValue + 33));
        }

        char special;

        // Decode special character.
        switch (sixBitValue) {
            case 58: special = '*'; break;
            case 59: special = ','; break;
            case 60: special = '-'; break;
            case 61: special = '.'; break;
            case 62: special = '/'; break;
            default:
                // Under the isAlphanumericStart guard used by decodeAlphanumericBlock, only values
                // 32..62 reach this switch, so this throw is reached only through other callers.
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBitValue);
        }

        return new DecodedChar(pos + 6, special);
    }

    /**
     * Decodes one block from bit pos, seeding the text with remains (a digit left over from the
     * previous block) so that digit comes first. The returned DecodedInfo carries parsingState's
     * final position and the accumulated text. It also carries the remaining digit when the
     * numeric block ended on a first-digit FNC1.
     */
    public DecodedInfo decodeBlock(int pos, String remains) throws FormatException {
    this.decodedText.setLength(0);

    if (null != remains) {
      decodedText.append(remains);
    }

    parsingState.setPosition(pos);

      DecodedInfo decodedBlock = this.decodeCurrentBlock();

    // The null check covers a mode loop that returned no decoded information.
    if (decodedBlock != null && decodedBlock.isRemaining()) {
        return new DecodedInfo(parsingState.getPosition(), decodedText.toString(), decodedBlock.getRemainingValue());
    } else {
        return new DecodedInfo(parsingState.getPosition(), decodedText.toString());
    }
  }


    /**
     * Reads one ISO/IEC-mode character, trying 5-, 7- and 8-bit codes in turn. Five-bit codes
     * match decodeAlphanumericChar. Seven-bit 64..89 add 1 to give 'A'..'Z' (64 gives 'A'), and
     * 90..115 add 7 to give 'a'..'z' (90 gives 'a'). Eight-bit 232..252 map to the punctuation and
     * space below, and any other value throws FormatException.
     */
    public final DecodedChar decodeIsoIecChar(int pos) throws FormatException {
        int iecValue = readBits(pos, 5);
        if (iecValue == 15) {
            return new DecodedChar(pos + 5, '$');
        }
        if (iecValue >= 5 && iecValue < 15) {
            return new DecodedChar(pos + 5, (char) ('0' + iecValue - 5));
        }

        int isoIecValue = readBits(pos, 7);
        if (isoIecValue >= 64 && isoIecValue < 90) {
            return new DecodedChar(pos + 7, (char) (isoIecValue + 1));
        }
        if (isoIecValue >= 90 && isoIecValue < 116) {
            return new DecodedChar(pos + 7, (char) (isoIecValue + 7));
        }

        char v;
        switch (readBits(pos, 8)) {
            case 232:
                v = '!';
                break;
            case 233:
                v = '"';
                break;
            case 234:
                v = '%';
                break;
            case 235:
                v = '&';
                break;
            case 236:
                v = '\'';
                break;
            case 237:
                v = '(';
                break;
            case 238:
                v = ')';
                break;
            case 239:
                v = '*';
                break;
            case 240:
                v = '+';
                break;
            case 241:
                v = ',';
                break;
            case 242:
                v = '-';
                break;
            case 243:
                v = '.';
                break;
            case 244:
                v = '/';
                break;
            case 245:
                v = ':';
                break;
            case 246:
                v = ';';
                break;
            case 247:
                v = '<';
                break;
            case 248:
                v = '=';
                break;
            case 249:
                v = '>';
                break;
            case 250:
                v = '?';
                break;
            case 251:
                v = '_';
                break;
            case 252:
                v = ' ';
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        return new DecodedChar(pos + 8, v);
    }

    /**
     * Decodes two digits from a 7-bit value v as (v-8)/11 and (v-8)%11; for v = 45, 37/11 = 3 and
     * 37%11 = 4. When fewer than 7 bits remain, it reads a 4-bit value instead and sets the
     * position to the buffer size. A value of 0 gives the pair 10,10, and n gives n-1 followed by
     * 10.
     */
    public final DecodedNumeric decodeNumericPair(int pos) throws FormatException {
        int numericV;

        int endingPos = pos + 7;
        if (endingPos > this.bits.getSize()) {
            numericV = readBits(pos, 4);
            if (numericV == 0) {
                return new DecodedNumeric(this.bits.getSize(), 10, 10);
            }
            return new DecodedNumeric(this.bits.getSize(), numericV - 1, 10);
        }

        numericV = readBits(pos, 7);

        int v1, v2;
        final int firstDigit = (numericV - 8) / 11;
        v1 = firstDigit;
        v2 = (numericV - 8) % 11;

        return new DecodedNumeric(endingPos, v1, v2);
    }

    public int readBits(int pos, int count) {
        return extractBits(this.bits, pos, count);
    }

    /**
     * True only if three bits are available at pos and all three are zero. Both character block
     * methods treat this as the switch to numeric mode.
     */
    public final boolean isZeroPrefix(int pos) {
        int endingPos = pos + 3;
        if(endingPos > this.bits.getSize()) return false;

        for (int i = pos; i < endingPos; i++) {
          if (this.bits.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches the 5-bit pattern 00100 at pos: the middle bit set, the rest clear. Bits past the
     * buffer end are not checked, so a pattern cut off by the end still matches as long as one bit
     * remains; a lone 0 bit at the end returns true.
     */
    public final boolean isAlphaShiftStart(int pos) {

        if (pos + 1 > this.bits.getSize()) {
            return false;
        }

        for (int i = 0; i < 5; i++) {
            if ((pos + i) < this.bits.getSize()) {
                if (i == 2) {
                    if (!this.bits.get(pos + 2)) {
                        return false;
                    }
                } else {
                    if (this.bits.get(pos + i)) {
                        return false;
                    }
                }
            } else {
                break;
            }
        }
        return true;
    }

    /**
     * True when the next bits, up to four, are all zero, with at least one bit required. Like
     * isAlphaShiftStart, it accepts a pattern cut off by the buffer end. decodeNumericBlock uses
     * it to leave numeric mode.
     */
    public final boolean isNumericPadStart(int pos) {

        if (pos + 1 > this.bits.getSize()) {
            return false;
        }

    for (int i = 0; i < 4; i++) {
            if ((pos + i) < this.bits.getSize()) {
                if (this.bits.get(pos + i)) {
                    return false;
                }
            } else {
                break;
            }
        }
        return true;
    }

    /**
     * Checks whether an alphanumeric character can start at pos, using the ranges
     * decodeAlphanumericChar decodes: 5-bit 5..15, or, when a sixth bit is available, 6-bit
     * 16..62. Returns false when fewer than five bits remain.
     */
    public final boolean isAlphanumericStart(int pos) {

        if (pos + 5 > this.bits.getSize()) {
            return false;
        }

        int v = readBits(pos, 5);
        if ((v >= 5) && (v < 16)) {
            return true;
        }

        if (pos + 6 > this.bits.getSize()) {
            return false;
        }

        int v2 = readBits(pos, 6);
        return (v2 >= 16) && (v2 < 63);
    }

    /**
     * The same check for ISO/IEC characters: 5-bit 5..15, 7-bit 64..115 or 8-bit 232..252. Each
     * longer read happens only when enough bits remain.
     */
    public final boolean isIsoStart(int pos) {
        if (pos + 5 > this.bits.getSize()) {
            return false;
        }

        int val = readBits(pos, 5);
        if (val >= 5 && val < 16) {
            return true;
        }

        if (pos + 7 > this.bits.getSize()) {
            return false;
        }

        val = readBits(pos, 7);
        if (val >= 64 && val < 116) {
            return true;
        }

        if (pos + 8 > this.bits.getSize()) {
            return false;
        }

        val = readBits(pos, 8);
        return (val >= 232) && (val < 253);
    }

    /**
     * Decides whether decodeNumericPair may run at pos. With fewer than seven bits left, it is
     * true only if at least four bits remain, matching the short 4-bit form. Otherwise it is true
     * unless the first four bits are all zero.
     */
    public final boolean hasSetBit(int pos) {

        if (pos + 7 > this.bits.getSize()) {
            return ((pos + 4) <= bits.getSize());
        }

        for (int i = pos; i < pos + 3; ++i) {
            if (bits.get(i)) {
                return true;
            }
        }

        return bits.get(pos + 3);
    }

    /**
     * Decodes characters from the shared position until one fails isAlphanumericStart or an FNC1
     * arrives; an FNC1 returns a finished result holding the text so far. Otherwise it looks for a
     * mode latch. Three zero bits skip into numeric mode, and 00100 skips five bits, clamped to
     * the buffer end, into ISO/IEC mode. The unfinished result lets decodeCurrentBlock continue.
     */
    public final BlockResult decodeAlphanumericBlock() {
        while (isAlphanumericStart(parsingState.getPosition())) {
            DecodedChar decodedChar = decodeAlphanumericChar(parsingState.getPosition());
            parsingState.setPosition(decodedChar.getNewPosition());

            if (decodedChar.isFnc1()) {
                final DecodedInfo decodedInfo = new DecodedInfo(parsingState.getPosition(), decodedText.toString());
                return new BlockResult(decodedInfo, true);
            }

            decodedText.append(decodedChar.getValue());
        }

        if (isZeroPrefix(parsingState.getPosition())) {
            parsingState.incrementPosition(3);
            parsingState.setNumeric();
        } else if (isAlphaShiftStart(parsingState.getPosition())) {
            // Clamping keeps the position at or below the buffer size when the latch pattern was
            // cut short by the end.
            if (parsingState.getPosition() + 5 < bits.getSize()) {
                parsingState.incrementPosition(5);
            } else {
                parsingState.setPosition(bits.getSize());
            }

            parsingState.setIsoIec();
        }

        return new BlockResult(false);
    }

    /**
     * Runs the block method for the current mode again and again, because each one may switch the
     * mode for the next round. It stops when a block reports finished, or when a round leaves the
     * position unchanged; the second condition prevents an endless loop when no pattern matches.
     * The result is the last block's decoded information.
     */
    public final DecodedInfo decodeCurrentBlock() throws FormatException {
        BlockResult blockResult;

        do {
            final int before = parsingState.getPosition();

            if (parsingState.isAlpha()) {
                blockResult = decodeAlphanumericBlock();

                if (blockResult.isFinished()) {
                    break;
                }
            } else if (parsingState.isIsoIec()) {
                blockResult = decodeIsoBlock();

                if (blockResult.isFinished()) {
                    break;
                }
            } else {
                blockResult = decodeNumericBlock();

                if(blockResult.isFinished()) {
                    break;
                }
            }

            final boolean positionChanged = before != parsingState.getPosition();
            if (!positionChanged) {
                break;
            }

        } while (true);

        return blockResult.getDecodedInformation();
    }


    /**
     * Mirrors decodeAlphanumericBlock for ISO/IEC characters, except that its 00100 latch switches
     * back to alphanumeric mode.
     */
    public final BlockResult decodeIsoBlock() throws FormatException {
        while (isIsoStart(parsingState.getPosition())) {
            final DecodedChar decodedChar = decodeIsoIecChar(parsingState.getPosition());
            parsingState.setPosition(decodedChar.getNewPosition());

            if (decodedChar.isFnc1()) {
                final DecodedInfo decodedInfo = new DecodedInfo(parsingState.getPosition(), decodedText.toString());
                return new BlockResult(decodedInfo, true);
            }

            decodedText.append(decodedChar.getValue());
        }

        if (isZeroPrefix(parsingState.getPosition())) {
            parsingState.incrementPosition(3);
            parsingState.setNumeric();
        } else if (isAlphaShiftStart(parsingState.getPosition())) {
            if (parsingState.getPosition() + 5 < bits.getSize()) {
                parsingState.incrementPosition(5);
            } else {
                parsingState.setPosition(bits.getSize());
            }

            parsingState.setAlpha();
        }

        return new BlockResult(false);
    }

    /**
     * Decodes digit pairs while hasSetBit allows. A first-digit FNC1 finishes the block and,
     * unless the second digit is also FNC1, passes that second digit on as the remaining value
     * that decodeInformation prepends to the next block. A second-digit FNC1 finishes the block
     * after the first digit is appended. On a pad pattern, the mode switches to alphanumeric and
     * four bits are skipped.
     */
    public final BlockResult decodeNumericBlock() throws FormatException {
        while (hasSetBit(parsingState.getPosition())) {
            final DecodedNumeric decodedNumeric = decodeNumericPair(parsingState.getPosition());
            parsingState.setPosition(decodedNumeric.getNewPosition());

            if (decodedNumeric.isFirstDigitFnc1()) {
                return new BlockResult(
                        decodedNumeric.isSecondDigitFnc1() ? new DecodedInfo(parsingState.getPosition(), decodedText.toString()) :
                                new DecodedInfo(parsingState.getPosition(), decodedText.toString(), decodedNumeric.getSecondDigit())
                        , true);
            }

            decodedText.append(decodedNumeric.getFirstDigit());

            if (decodedNumeric.isSecondDigitFnc1()) {
                return new BlockResult(
                        new DecodedInfo(parsingState.getPosition(), decodedText.toString())
                        , true);
            }

            decodedText.append(decodedNumeric.getSecondDigit());
        }

        if (isNumericPadStart(parsingState.getPosition())) {
            parsingState.setAlpha();
            parsingState.incrementPosition(4);
        }

        return new BlockResult(false);
    }
}
