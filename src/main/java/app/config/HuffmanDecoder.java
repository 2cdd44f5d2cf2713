/*
 * Decodes a list of byte values into symbols using a built-in prefix code table. getCodeTable
 * fills the shared codeTable once, buildIndex maps each code length to the first table position of
 * that length, and decode reads bits most significant first, growing a candidate code one bit at a
 * time and checking it against the entries of its current length. Decoding ends at the entry whose
 * value equals eofSymbol, when input runs out, or once the expected number of symbols is produced.
 * The input list is consumed as its bytes are used up.
 */
package app.config;

import fc.config.HuffmanCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class HuffmanDecoder {

	/**
	 * Marker value: decode stops on an entry carrying it and does not add it to the output.
	 * getCodeTable reads it only when the table is first filled, so changing it afterwards leaves
	 * the table's end entry with the old value.
	 */
	public static int eofSymbol = -1;

	/**
	 * Shared by all calls and filled lazily by getCodeTable; if anything is added here before the
	 * first getCodeTable call, the built-in entries are never added.
	 */
	public static List codeTable = new ArrayList();

	// Maps each code length to the first table position holding a code of that length
	public static int[] buildIndex(List table) {
		// The array has one slot per table entry, so every length in the table must be smaller
		// than the table size, or the lookup below throws ArrayIndexOutOfBoundsException.
		int[] index = new int[table.size()];
		// -1 marks a length with no entries; decode skips the scan for those lengths.
		Arrays.fill(index, 0, table.size(), -1);
		int i = 0;
		while (i < table.size()) {
			// Only the first position per length is kept, so entries of equal length must sit next
			// to each other: decode scans forward from this position and stops at the first entry
			// of another length. Example: lengths 2, 3, 5, 5, 6 at positions 0 to 4 give
			// index[2]=0, index[3]=1, index[5]=2, index[6]=4, with index[0], index[1] and index[4]
			// left at -1.
			if (index[((HuffmanCode) table.get(i)).getLength()] == -1) {
				index[((HuffmanCode) table.get(i)).getLength()] = i;
			}
			i++;
		}
		return index;
	}

	/**
	 * data holds one byte per element as Integer and is changed in place, each byte removed once
	 * all eight of its bits are read, so after return it holds what was left unread, including a
	 * partly read head byte. An expectedDataLength of zero returns an empty list without reading
	 * anything; a negative one never matches, so only the end marker or running out of bytes stops
	 * decoding.
	 */
	public static List decode(List data, int expectedDataLength) {
		List codeTable = getCodeTable();
		// The index is rebuilt from the shared table on every call.
		int[] index = buildIndex(codeTable);
		List decodedData = new ArrayList();
		int bufByte;
		int bitCount = 0;
		// v holds the bits read since the last matched code, and bitCount counts them.
		int v = 0;
		// Bits are read most significant first from the head byte
		int mask = 128;
		boolean eofReached = false;
		int tablePos;
		// Stops when the end marker is decoded, the input is exhausted, or the requested number of
		// symbols is produced. If input runs out in the middle of a code, the pending bits in v
		// are dropped without error.
		while(!eofReached && (data.size() != 0) && (decodedData.size() != expectedDataLength)){
			if (data.size() == 0) {
				throw new Error("unexpected");
			}
			// The head byte is read again for each of its eight bits; only the mask moves.
			bufByte = ((Integer) data.get(0)).intValue();
			v = v << 1;
			bitCount++;
			// Any nonzero AND result means the bit under the mask is 1, and it is shifted into the
			// low end of v.
			if ((bufByte & mask) >= 1) {
				v = v | 1;
			}
			mask = mask >> 1;
			// After bit 0 (mask 1) the mask reaches 0, so the head byte is dropped and the next
			// byte starts again at its top bit.
			if (mask == 0) {
				data.remove(0);
				mask = 128;
			}
			// This holds a table position, not a length: the first entry whose
			// length equals bitCount.
			tablePos = index[bitCount];
			// A length with no entries just lets v keep growing; if no code matches before
			// bitCount reaches the index size, index[bitCount] throws
			// ArrayIndexOutOfBoundsException.
			if (tablePos != -1) {
				// The first entry of this length whose code equals v wins. Trace: if a length-2
				// entry has code 3 and the head byte is 0xC0, the first bit makes v=1 with
				// bitCount 1, the second makes v=3 with bitCount 2, which matches and emits that
				// entry's value.
				for (; tablePos < codeTable.size() && ((HuffmanCode) codeTable.get(tablePos)).getLength() == bitCount; tablePos++) {
					if (((HuffmanCode) codeTable.get(tablePos)).getCode() == v) {
						int value = ((HuffmanCode) codeTable.get(tablePos)).getValue();
						// The marker ends decoding; this break leaves only the inner scan, and the
						// outer loop then stops on eofReached. v and bitCount are not cleared
						// here, which has no effect since no more bits are read.
						if (value == eofSymbol) {
							eofReached = true;
							break;
						}
						else {
							decodedData.add(Integer.valueOf(value));
						}
						// Clearing both starts the next symbol from an empty candidate; without
						// it, later bits would be appended to a finished code.
						v = 0;
						bitCount = 0;
						break;
					}
				}
			}
		}
		// The list holds Integer values in decoded order and never contains the marker.
		return decodedData;
	}

	public static List getCodeTable() {
		// The table is filled only while empty, so the first call builds it and later calls return
		// the same list object.
		if (codeTable.size() == 0) {
			// Entries must stay grouped by the length getLength reports, because buildIndex and
			// decode depend on that grouping; a new entry goes beside the others of its length.
			codeTable.add(new HuffmanCode(0, 2, 3));
			codeTable.add(new HuffmanCode(1, 3, 5));
			codeTable.add(new HuffmanCode(2, 4, 9));
			codeTable.add(new HuffmanCode(3, 5, 17));
			codeTable.add(new HuffmanCode(4, 5, 16));
			codeTable.add(new HuffmanCode(80, 5, 15));
			codeTable.add(new HuffmanCode(5, 6, 29));
			codeTable.add(new HuffmanCode(6, 6, 28));
			codeTable.add(new HuffmanCode(7, 6, 27));
			codeTable.add(new HuffmanCode(8, 6, 26));
			codeTable.add(new HuffmanCode(16, 6, 25));
			codeTable.add(new HuffmanCode(9, 7, 49));
			codeTable.add(new HuffmanCode(10, 7, 48));
			codeTable.add(new HuffmanCode(11, 7, 47));
			codeTable.add(new HuffmanCode(12, 7, 46));
			codeTable.add(new HuffmanCode(13, 7, 45));
			codeTable.add(new HuffmanCode(14, 7, 44));
			codeTable.add(new HuffmanCode(15, 7, 43));
			codeTable.add(new HuffmanCode(17, 7, 42));
			codeTable.add(new HuffmanCode(18, 7, 41));
			codeTable.add(new HuffmanCode(19, 8, 81));
			codeTable.add(new HuffmanCode(20, 8, 80));
			codeTable.add(new HuffmanCode(21, 8, 79));
			codeTable.add(new HuffmanCode(22, 8, 78));
			codeTable.add(new HuffmanCode(23, 8, 77));
			codeTable.add(new HuffmanCode(24, 8, 76));
			codeTable.add(new HuffmanCode(25, 8, 75));
			codeTable.add(new HuffmanCode(26, 8, 74));
			codeTable.add(new HuffmanCode(27, 8, 73));
			codeTable.add(new HuffmanCode(28, 8, 72));
			codeTable.add(new HuffmanCode(29, 8, 71));
			codeTable.add(new HuffmanCode(30, 8, 70));
			codeTable.add(new HuffmanCode(31, 8, 69));
			codeTable.add(new HuffmanCode(32, 8, 68));
			codeTable.add(new HuffmanCode(33, 8, 67));
			codeTable.add(new HuffmanCode(34, 8, 66));
			codeTable.add(new HuffmanCode(35, 8, 65));
			codeTable.add(new HuffmanCode(36, 8, 64));
			codeTable.add(new HuffmanCode(48, 8, 63));
			codeTable.add(new HuffmanCode(64, 8, 62));
			codeTable.add(new HuffmanCode(240, 8, 61));
			codeTable.add(new HuffmanCode(37, 9, 121));
			codeTable.add(new HuffmanCode(38, 9, 120));
			codeTable.add(new HuffmanCode(39, 9, 119));
			codeTable.add(new HuffmanCode(40, 9, 118));
			codeTable.add(new HuffmanCode(41, 9, 117));
			codeTable.add(new HuffmanCode(42, 9, 116));
			codeTable.add(new HuffmanCode(43, 9, 115));
			codeTable.add(new HuffmanCode(44, 9, 114));
			codeTable.add(new HuffmanCode(45, 9, 113));
			codeTable.add(new HuffmanCode(46, 9, 112));
			codeTable.add(new HuffmanCode(47, 9, 111));
			codeTable.add(new HuffmanCode(49, 9, 110));
			codeTable.add(new HuffmanCode(50, 9, 109));
			codeTable.add(new HuffmanCode(51, 9, 108));
			codeTable.add(new HuffmanCode(52, 9, 107));
			codeTable.add(new HuffmanCode(53, 9, 106));
			codeTable.add(new HuffmanCode(54, 9, 105));
			codeTable.add(new HuffmanCode(55, 9, 104));
			codeTable.add(new HuffmanCode(56, 9, 103));
			codeTable.add(new HuffmanCode(57, 9, 102));
			codeTable.add(new HuffmanCode(58, 9, 101));
			codeTable.add(new HuffmanCode(59, 9, 100));
			codeTable.add(new HuffmanCode(60, 9, 99));
			codeTable.add(new HuffmanCode(61, 9, 98));
			codeTable.add(new HuffmanCode(62, 9, 97));
			codeTable.add(new HuffmanCode(63, 9, 96));
			codeTable.add(new HuffmanCode(65, 9, 95));
			codeTable.add(new HuffmanCode(66, 9, 94));
			codeTable.add(new HuffmanCode(67, 9, 93));
			codeTable.add(new HuffmanCode(68, 9, 92));
			codeTable.add(new HuffmanCode(69, 9, 91));
			codeTable.add(new HuffmanCode(70, 9, 90));
			codeTable.add(new HuffmanCode(71, 9, 89));
			codeTable.add(new HuffmanCode(72, 9, 88));
			codeTable.add(new HuffmanCode(73, 9, 87));
			codeTable.add(new HuffmanCode(76, 9, 86));
			codeTable.add(new HuffmanCode(79, 9, 85));
			codeTable.add(new HuffmanCode(81, 9, 84));
			codeTable.add(new HuffmanCode(128, 9, 83));
			codeTable.add(new HuffmanCode(224, 9, 82));
			codeTable.add(new HuffmanCode(241, 9, 81));
			codeTable.add(new HuffmanCode(255, 9, 80));
			codeTable.add(new HuffmanCode(74, 10, 159));
			codeTable.add(new HuffmanCode(75, 10, 158));
			codeTable.add(new HuffmanCode(77, 10, 157));
			codeTable.add(new HuffmanCode(78, 10, 156));
			codeTable.add(new HuffmanCode(82, 10, 155));
			codeTable.add(new HuffmanCode(83, 10, 154));
			codeTable.add(new HuffmanCode(84, 10, 153));
			codeTable.add(new HuffmanCode(85, 10, 152));
			codeTable.add(new HuffmanCode(86, 10, 151));
			codeTable.add(new HuffmanCode(87, 10, 150));
			codeTable.add(new HuffmanCode(88, 10, 149));
			codeTable.add(new HuffmanCode(89, 10, 148));
			codeTable.add(new HuffmanCode(90, 10, 147));
			codeTable.add(new HuffmanCode(91, 10, 146));
			codeTable.add(new HuffmanCode(92, 10, 145));
			codeTable.add(new HuffmanCode(93, 10, 144));
			codeTable.add(new HuffmanCode(94, 10, 143));
			codeTable.add(new HuffmanCode(95, 10, 142));
			codeTable.add(new HuffmanCode(96, 10, 141));
			codeTable.add(new HuffmanCode(97, 10, 140));
			codeTable.add(new HuffmanCode(98, 10, 139));
			codeTable.add(new HuffmanCode(99, 10, 138));
			codeTable.add(new HuffmanCode(100, 10, 137));
			codeTable.add(new HuffmanCode(101, 10, 136));
			codeTable.add(new HuffmanCode(102, 10, 135));
			codeTable.add(new HuffmanCode(103, 10, 134));
			codeTable.add(new HuffmanCode(104, 10, 133));
			codeTable.add(new HuffmanCode(105, 10, 132));
			codeTable.add(new HuffmanCode(106, 10, 131));
			codeTable.add(new HuffmanCode(107, 10, 130));
			codeTable.add(new HuffmanCode(108, 10, 129));
			codeTable.add(new HuffmanCode(109, 10, 128));
			codeTable.add(new HuffmanCode(110, 10, 127));
			codeTable.add(new HuffmanCode(111, 10, 126));
			codeTable.add(new HuffmanCode(112, 10, 125));
			codeTable.add(new HuffmanCode(113, 10, 124));
			codeTable.add(new HuffmanCode(114, 10, 123));
			codeTable.add(new HuffmanCode(115, 10, 122));
			codeTable.add(new HuffmanCode(116, 10, 121));
			codeTable.add(new HuffmanCode(117, 10, 120));
			codeTable.add(new HuffmanCode(118, 10, 119));
			codeTable.add(new HuffmanCode(119, 10, 118));
			codeTable.add(new HuffmanCode(120, 10, 117));
			codeTable.add(new HuffmanCode(121, 10, 116));
			codeTable.add(new HuffmanCode(122, 10, 115));
			codeTable.add(new HuffmanCode(123, 10, 114));
			codeTable.add(new HuffmanCode(124, 10, 113));
			codeTable.add(new HuffmanCode(125, 10, 112));
			codeTable.add(new HuffmanCode(126, 10, 111));
			codeTable.add(new HuffmanCode(127, 10, 110));
			codeTable.add(new HuffmanCode(129, 10, 109));
			codeTable.add(new HuffmanCode(130, 10, 108));
			codeTable.add(new HuffmanCode(131, 10, 107));
			codeTable.add(new HuffmanCode(132, 10, 106));
			codeTable.add(new HuffmanCode(133, 10, 105));
			codeTable.add(new HuffmanCode(134, 10, 104));
			codeTable.add(new HuffmanCode(135, 10, 103));
			codeTable.add(new HuffmanCode(136, 10, 102));
			codeTable.add(new HuffmanCode(137, 10, 101));
			codeTable.add(new HuffmanCode(138, 10, 100));
			codeTable.add(new HuffmanCode(139, 10, 99));
			codeTable.add(new HuffmanCode(140, 10, 98));
			codeTable.add(new HuffmanCode(141, 10, 97));
			codeTable.add(new HuffmanCode(142, 10, 96));
			codeTable.add(new HuffmanCode(143, 10, 95));
			codeTable.add(new HuffmanCode(144, 10, 94));
			codeTable.add(new HuffmanCode(145, 10, 93));
			codeTable.add(new HuffmanCode(146, 10, 92));
			codeTable.add(new HuffmanCode(147, 10, 91));
			codeTable.add(new HuffmanCode(148, 10, 90));
			codeTable.add(new HuffmanCode(149, 10, 89));
			codeTable.add(new HuffmanCode(150, 10, 88));
			codeTable.add(new HuffmanCode(151, 10, 87));
			codeTable.add(new HuffmanCode(152, 10, 86));
			codeTable.add(new HuffmanCode(153, 10, 85));
			codeTable.add(new HuffmanCode(154, 10, 84));
			codeTable.add(new HuffmanCode(155, 10, 83));
			codeTable.add(new HuffmanCode(156, 10, 82));
			codeTable.add(new HuffmanCode(157, 10, 81));
			codeTable.add(new HuffmanCode(158, 10, 80));
			codeTable.add(new HuffmanCode(159, 10, 79));
			codeTable.add(new HuffmanCode(160, 10, 78));
			codeTable.add(new HuffmanCode(161, 10, 77));
			codeTable.add(new HuffmanCode(162, 10, 76));
			codeTable.add(new HuffmanCode(163, 10, 75));
			codeTable.add(new HuffmanCode(164, 10, 74));
			codeTable.add(new HuffmanCode(165, 10, 73));
			codeTable.add(new HuffmanCode(166, 10, 72));
			codeTable.add(new HuffmanCode(167, 10, 71));
			codeTable.add(new HuffmanCode(168, 10, 70));
			codeTable.add(new HuffmanCode(169, 10, 69));
			codeTable.add(new HuffmanCode(170, 10, 68));
			codeTable.add(new HuffmanCode(171, 10, 67));
			codeTable.add(new HuffmanCode(172, 10, 66));
			codeTable.add(new HuffmanCode(173, 10, 65));
			codeTable.add(new HuffmanCode(174, 10, 64));
			codeTable.add(new HuffmanCode(175, 10, 63));
			codeTable.add(new HuffmanCode(176, 10, 62));
			codeTable.add(new HuffmanCode(177, 10, 61));
			codeTable.add(new HuffmanCode(178, 10, 60));
			codeTable.add(new HuffmanCode(179, 10, 59));
			codeTable.add(new HuffmanCode(180, 10, 58));
			codeTable.add(new HuffmanCode(181, 10, 57));
			codeTable.add(new HuffmanCode(182, 10, 56));
			codeTable.add(new HuffmanCode(183, 10, 55));
			codeTable.add(new HuffmanCode(184, 10, 54));
			codeTable.add(new HuffmanCode(185, 10, 53));
			codeTable.add(new HuffmanCode(186, 10, 52));
			codeTable.add(new HuffmanCode(187, 10, 51));
			codeTable.add(new HuffmanCode(188, 10, 50));
			codeTable.add(new HuffmanCode(189, 10, 49));
			codeTable.add(new HuffmanCode(190, 10, 48));
			codeTable.add(new HuffmanCode(191, 10, 47));
			codeTable.add(new HuffmanCode(192, 10, 46));
			codeTable.add(new HuffmanCode(193, 10, 45));
			codeTable.add(new HuffmanCode(194, 10, 44));
			codeTable.add(new HuffmanCode(195, 10, 43));
			codeTable.add(new HuffmanCode(196, 10, 42));
			codeTable.add(new HuffmanCode(197, 10, 41));
			codeTable.add(new HuffmanCode(198, 10, 40));
			codeTable.add(new HuffmanCode(199, 10, 39));
			codeTable.add(new HuffmanCode(200, 10, 38));
			codeTable.add(new HuffmanCode(201, 10, 37));
			codeTable.add(new HuffmanCode(202, 10, 36));
			codeTable.add(new HuffmanCode(203, 10, 35));
			codeTable.add(new HuffmanCode(204, 10, 34));
			codeTable.add(new HuffmanCode(205, 10, 33));
			codeTable.add(new HuffmanCode(206, 10, 32));
			codeTable.add(new HuffmanCode(207, 10, 31));
			codeTable.add(new HuffmanCode(208, 10, 30));
			codeTable.add(new HuffmanCode(209, 10, 29));
			codeTable.add(new HuffmanCode(210, 10, 28));
			codeTable.add(new HuffmanCode(211, 10, 27));
			codeTable.add(new HuffmanCode(212, 10, 26));
			codeTable.add(new HuffmanCode(214, 10, 25));
			codeTable.add(new HuffmanCode(215, 10, 24));
			codeTable.add(new HuffmanCode(216, 10, 23));
			codeTable.add(new HuffmanCode(217, 10, 22));
			codeTable.add(new HuffmanCode(218, 10, 21));
			codeTable.add(new HuffmanCode(219, 10, 20));
			codeTable.add(new HuffmanCode(220, 10, 19));
			codeTable.add(new HuffmanCode(222, 10, 18));
			codeTable.add(new HuffmanCode(223, 10, 17));
			codeTable.add(new HuffmanCode(225, 10, 16));
			codeTable.add(new HuffmanCode(226, 10, 15));
			codeTable.add(new HuffmanCode(228, 10, 14));
			codeTable.add(new HuffmanCode(239, 10, 13));
			codeTable.add(new HuffmanCode(213, 11, 25));
			codeTable.add(new HuffmanCode(221, 11, 24));
			codeTable.add(new HuffmanCode(227, 11, 23));
			codeTable.add(new HuffmanCode(229, 11, 22));
			codeTable.add(new HuffmanCode(230, 11, 21));
			codeTable.add(new HuffmanCode(231, 11, 20));
			codeTable.add(new HuffmanCode(232, 11, 19));
			codeTable.add(new HuffmanCode(233, 11, 18));
			codeTable.add(new HuffmanCode(234, 11, 17));
			codeTable.add(new HuffmanCode(235, 11, 16));
			codeTable.add(new HuffmanCode(236, 11, 15));
			codeTable.add(new HuffmanCode(237, 11, 14));
			codeTable.add(new HuffmanCode(238, 11, 13));
			codeTable.add(new HuffmanCode(242, 11, 12));
			codeTable.add(new HuffmanCode(243, 11, 11));
			codeTable.add(new HuffmanCode(244, 11, 10));
			codeTable.add(new HuffmanCode(245, 11, 9));
			codeTable.add(new HuffmanCode(246, 11, 8));
			codeTable.add(new HuffmanCode(247, 11, 7));
			codeTable.add(new HuffmanCode(248, 11, 6));
			codeTable.add(new HuffmanCode(250, 11, 5));
			codeTable.add(new HuffmanCode(251, 11, 4));
			codeTable.add(new HuffmanCode(252, 11, 3));
			codeTable.add(new HuffmanCode(253, 11, 2));
			codeTable.add(new HuffmanCode(254, 11, 1));
			codeTable.add(new HuffmanCode(249, 12, 1));
			// The end marker entry takes its value from eofSymbol at fill time; decode stops when
			// its code is read.
			codeTable.add(new HuffmanCode(eofSymbol, 12, 0));
		}
		return codeTable;
	}

}
