/*
 * Tests drive a library simulation end to end through Main.main. Each input gives a school count,
 * then for each school its name, a book-line count and book lines (id, copies, Y/N flag), then a
 * request count and dated request lines. The helper run swaps System.in and System.out around one
 * call to main and returns the printed lines. Checks use assertPrinted for presence only, count
 * for substring tallies, or assertEquals for exact output.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Each test feeds one whole input to Main.main and reads the printed lines.
 */
public class MainTest {
    /**
     * School X holds one copy of A-0001; school Y holds one copy each of B-0002 and C-0002. Tests
     * append a request count and the request lines.
     */
    private static final String TWO_SCHOOLS = "2\nX 1\nA-0001 1 Y\nY 2\nB-0002 1 Y\nC-0002 2 Y\n";

    /**
     * Both standard streams are saved before being replaced, so the originals can be put back for
     * later tests.
     */
    private static List<String> run(String input) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        // Autoflush makes every println reach the byte buffer before toString reads it below.
        System.setOut(new PrintStream(buffer, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // lines() splits on \n, \r or \r\n and yields no trailing empty entry, so the list holds
        // exactly the printed lines.
        return buffer.toString().lines().collect(Collectors.toList());
    }

    /**
     * Checks membership only: neither order nor the number of repeats is tested. The failure
     * message is built lazily and includes the whole output.
     */
    private static void assertPrinted(List<String> out, String... expected) {
        for (String line : expected) {
            assertTrue(out.contains(line), () -> line + " missing from " + out);
        }
    }

    /**
     * Counts lines containing part as a substring, so a short part like "received" matches every
     * line that has it.
     */
    private static long count(List<String> out, String part) {
        return out.stream().filter(line -> line.contains(part)).count();
    }

    @Test
    public void startWithNoRequestsPrintsNothing() {
        // With zero requests nothing is printed at all, not even the arranging line of the first
        // day.
        assertEquals(List.of(), run(TWO_SCHOOLS + "0\n"));
    }

    @Test
    public void calendarArrangesEveryThirdDayWithTwentyEightDayFebruary() {
        // Arranging runs every third day from 2023-01-01: Jan 1, 4, …, 31, then Feb 3, …, 27 (day
        // 58). The next run is day 61, which is Mar 2 only when February has 28 days (31+28=59,
        // day 60 is Mar 1).
        List<String> out = run("1\nX 1\nA-0001 1 Y\n2\n[2023-01-02] X-1 borrowed A-0001\n"
                + "[2023-03-02] X-1 borrowed A-0001\n");
        assertPrinted(out, "[2023-01-01] arranging librarian arranged all the books",
                "[2023-01-02] X-1 queried A-0001 from self-service machine",
                "[2023-01-04] arranging librarian arranged all the books",
                "[2023-02-27] arranging librarian arranged all the books",
                "[2023-03-02] arranging librarian arranged all the books");
        // Jan 2 falls between arranging days, so no arranging line may carry that date.
        assertEquals(0, count(out, "[2023-01-02] arranging"));
        // The request's reply is the last line, so on an arranging day the arranging line is
        // printed before the request's output.
        assertEquals("[2023-03-02] self-service machine provided information of A-0001", out.get(out.size() - 1));
    }

    @Test
    public void queryOfABookIsNeverLent() {
        // The exact list fixes the order: arranging first, then the query and the machine's reply,
        // and no lending line for the A book.
        assertEquals(List.of("[2023-01-01] arranging librarian arranged all the books",
                "[2023-01-01] X-1 queried A-0001 from self-service machine",
                "[2023-01-01] self-service machine provided information of A-0001"),
                run("1\nX 1\nA-0001 1 Y\n1\n[2023-01-01] X-1 borrowed A-0001\n"));
    }

    @Test
    public void borrowBookLentOrRefusedAndRefusedCopyBackAfterArranging() {
        // X-1 already holds X-B-0001, so the same-day request for B-0002 is refused. That copy is
        // lent to X-2 on Jan 4, the next arranging day. Copies print with their owning school as
        // prefix, e.g. X-B-0001.
        List<String> out = run("1\nX 2\nB-0001 1 N\nB-0002 1 N\n3\n[2023-01-01] X-1 borrowed B-0001\n"
                + "[2023-01-01] X-1 borrowed B-0002\n[2023-01-04] X-2 borrowed B-0002\n");
        assertPrinted(out, "[2023-01-01] borrowing and returning librarian lent X-B-0001 to X-1",
                "[2023-01-01] X-1 borrowed X-B-0001 from borrowing and returning librarian",
                "[2023-01-01] borrowing and returning librarian refused lending X-B-0002 to X-1",
                "[2023-01-04] borrowing and returning librarian lent X-B-0002 to X-2");
    }

    @Test
    public void borrowCBookAtMachineLentOrRefused() {
        // Two copies exist, yet the second request is refused, because X-1 still holds a copy of
        // the same C title.
        List<String> out = run("1\nX 1\nC-0001 2 N\n2\n[2023-01-01] X-1 borrowed C-0001\n"
                + "[2023-01-02] X-1 borrowed C-0001\n");
        assertPrinted(out, "[2023-01-01] self-service machine lent X-C-0001 to X-1",
                "[2023-01-01] X-1 borrowed X-C-0001 from self-service machine",
                "[2023-01-02] self-service machine refused lending X-C-0001 to X-1");
    }

    @Test
    public void returnOwnBooksAndLendThemAgainAfterArranging() {
        // Each type is returned to the desk that lent it, B to the librarian and C to the machine.
        // Both returned copies are lent again on Jan 4, after that day's arranging.
        List<String> out = run("1\nX 2\nB-0001 1 N\nC-0001 1 N\n6\n[2023-01-01] X-1 borrowed B-0001\n"
                + "[2023-01-01] X-1 borrowed C-0001\n[2023-01-02] X-1 returned B-0001\n"
                + "[2023-01-02] X-1 returned C-0001\n[2023-01-04] X-2 borrowed B-0001\n"
                + "[2023-01-04] X-2 borrowed C-0001\n");
        assertPrinted(out, "[2023-01-02] X-1 returned X-B-0001 to borrowing and returning librarian",
                "[2023-01-02] borrowing and returning librarian collected X-B-0001 from X-1",
                "[2023-01-02] X-1 returned X-C-0001 to self-service machine",
                "[2023-01-02] self-service machine collected X-C-0001 from X-1",
                "[2023-01-04] borrowing and returning librarian lent X-B-0001 to X-2",
                "[2023-01-04] self-service machine lent X-C-0001 to X-2");
    }

    @Test
    public void smearedBooksAreFinedAndRepairedOnReturn() {
        // X-2 gets Y's copy C-0002 through the cross-school path. When X-2 returns it smeared in
        // X, the fine goes through the borrowing and returning librarian, and X's logistics
        // division repairs Y's copy.
        List<String> out = run("2\nX 1\nB-0001 1 N\nY 1\nC-0002 1 Y\n"
                + "6\n[2023-01-01] X-1 borrowed B-0001\n[2023-01-02] X-2 borrowed C-0002\n"
                + "[2023-01-02] X-1 smeared B-0001\n[2023-01-02] X-1 returned B-0001\n"
                + "[2023-01-05] X-2 smeared C-0002\n[2023-01-05] X-2 returned C-0002\n");
        assertPrinted(out, "[2023-01-02] X-1 got punished by borrowing and returning librarian",
                "[2023-01-02] borrowing and returning librarian received X-1's fine",
                "[2023-01-02] X-B-0001 got repaired by logistics division in X",
                "[2023-01-05] X-2 got punished by borrowing and returning librarian",
                "[2023-01-05] X-2 returned Y-C-0002 to self-service machine",
                "[2023-01-05] Y-C-0002 got repaired by logistics division in X");
    }

    @Test
    public void lostBookIsFinedAndTheCopyIsGone() {
        // The lost copy is fined on the day it is reported. It is not restored, so on Jan 4 X-2
        // can only order the title.
        List<String> out = run("1\nX 1\nB-0001 1 N\n3\n[2023-01-01] X-1 borrowed B-0001\n"
                + "[2023-01-02] X-1 lost B-0001\n[2023-01-04] X-2 borrowed B-0001\n");
        assertPrinted(out, "[2023-01-02] X-1 got punished by borrowing and returning librarian",
                "[2023-01-02] borrowing and returning librarian received X-1's fine",
                "[2023-01-04] X-2 ordered X-B-0001 from ordering librarian");
        // No lending to X-2 happens at all, which confirms that the lost copy was the only one.
        assertEquals(0, count(out, "to X-2"));
    }

    @Test
    public void borrowAcrossSchoolsIsTransportedReceivedAndLent() {
        // X has no B-0002, so Y transports its copy on the request day. X receives it the next
        // day, and its purchasing department lends it to X-1 on Jan 3.
        List<String> out = run(TWO_SCHOOLS + "2\n[2023-01-02] X-1 borrowed B-0002\n[2023-01-05] X-1 borrowed A-0001\n");
        assertPrinted(out, "[2023-01-02] Y-B-0002 got transported by purchasing department in Y",
                "[2023-01-03] Y-B-0002 got received by purchasing department in X",
                "[2023-01-03] purchasing department lent Y-B-0002 to X-1",
                "[2023-01-03] X-1 borrowed Y-B-0002 from purchasing department");
    }

    @Test
    public void returnAcrossSchoolsGoesBackAndIsLentAfterArranging() {
        // A copy from Y returned in X goes back the same day and arrives in Y on Jan 6. It is lent
        // to Y-1 on Jan 7, the next arranging day after Jan 4.
        List<String> out = run(TWO_SCHOOLS + "3\n[2023-01-02] X-1 borrowed B-0002\n"
                + "[2023-01-05] X-1 returned B-0002\n[2023-01-07] Y-1 borrowed B-0002\n");
        assertPrinted(out, "[2023-01-05] X-1 returned Y-B-0002 to borrowing and returning librarian",
                "[2023-01-05] Y-B-0002 got transported by purchasing department in X",
                "[2023-01-06] Y-B-0002 got received by purchasing department in Y",
                "[2023-01-07] borrowing and returning librarian lent Y-B-0002 to Y-1");
    }

    @Test
    public void orderIsRecordedAndLentWhenACopyComesBack() {
        // X-2's order is recorded while the only copy is out. The copy X-1 returns on Jan 2 is
        // lent to X-2 by the ordering librarian on Jan 4.
        List<String> out = run("1\nX 1\nB-0001 1 N\n4\n[2023-01-01] X-1 borrowed B-0001\n"
                + "[2023-01-02] X-2 borrowed B-0001\n[2023-01-02] X-1 returned B-0001\n[2023-01-04] X-3 borrowed B-0001\n");
        assertPrinted(out, "[2023-01-02] X-2 ordered X-B-0001 from ordering librarian",
                "[2023-01-02] ordering librarian recorded X-2's order of X-B-0001",
                "[2023-01-04] ordering librarian lent X-B-0001 to X-2",
                "[2023-01-04] X-2 borrowed X-B-0001 from ordering librarian");
    }

    @Test
    public void repeatedOrFourthOrderOnADayIsRefused() {
        // The repeated order of C-0001 is recorded once and does not use up a slot. C-0001, C-0002
        // and C-0003 are recorded, and the fourth distinct title, C-0004, is not.
        List<String> out = run("1\nX 1\nA-0001 1 Y\n5\n[2023-01-02] X-1 borrowed C-0001\n"
                + "[2023-01-02] X-1 borrowed C-0001\n[2023-01-02] X-1 borrowed C-0002\n"
                + "[2023-01-02] X-1 borrowed C-0003\n[2023-01-02] X-1 borrowed C-0004\n");
        assertEquals(1, count(out, "recorded X-1's order of X-C-0001"));
        assertPrinted(out, "[2023-01-02] ordering librarian recorded X-1's order of X-C-0003");
        assertEquals(0, count(out, "order of X-C-0004"));
    }

    @Test
    public void borrowingABookClearsPendingBOrders() {
        // X-2 has a pending order for B-0001, then borrows B-0002 on Jan 2. After that, the B-0001
        // copy returned on Jan 3 goes to X-3 at the desk, not to X-2 through ordering.
        List<String> out = run("1\nX 2\nB-0001 1 N\nB-0002 1 N\n6\n[2023-01-01] X-1 borrowed B-0001\n"
                + "[2023-01-01] X-2 borrowed B-0001\n[2023-01-02] X-2 borrowed B-0002\n"
                + "[2023-01-03] X-2 returned B-0002\n[2023-01-03] X-1 returned B-0001\n"
                + "[2023-01-04] X-3 borrowed B-0001\n");
        assertPrinted(out, "[2023-01-04] borrowing and returning librarian lent X-B-0001 to X-3");
        // No ordering-librarian lending at all shows that X-2's pending B order was dropped.
        assertEquals(0, count(out, "ordering librarian lent"));
    }

    @Test
    public void purchaseBuysThreeOrAsManyAsOrderedAndLendsThem() {
        // Orders on Jan 2: C-0009 by X-1 only; C-0008 by X-1 through X-4. Purchasing on Jan 4 buys
        // the titles, and ordered copies go out through the ordering librarian. A remaining C-0009
        // copy is then lent at the machine.
        List<String> out = run("1\nX 1\nA-0001 1 Y\n8\n[2023-01-02] X-1 borrowed C-0009\n"
                + "[2023-01-02] X-1 borrowed C-0008\n[2023-01-02] X-2 borrowed C-0008\n"
                + "[2023-01-02] X-3 borrowed C-0008\n[2023-01-02] X-4 borrowed C-0008\n"
                + "[2023-01-04] X-2 borrowed C-0009\n[2023-01-04] X-3 borrowed C-0009\n"
                + "[2023-01-04] X-4 borrowed C-0009\n");
        assertPrinted(out, "[2023-01-04] X-C-0009 got purchased by purchasing department in X",
                "[2023-01-04] ordering librarian lent X-C-0009 to X-1",
                "[2023-01-04] self-service machine lent X-C-0009 to X-3",
                "[2023-01-04] ordering librarian lent X-C-0008 to X-4");
        // X-4 is not lent C-0009 at the machine, even though copies of that title were bought.
        assertEquals(0, count(out, "lent X-C-0009 to X-4"));
    }

    @Test
    public void lostTitleNotHeldPrintsErrorAndGoesOn() {
        List<String> out = run("1\nX 1\nC-0001 1 N\n3\n[2023-01-01] X-1 borrowed C-0001\n"
                + "[2023-01-02] X-1 lost C-0002\n[2023-01-03] X-1 returned C-0001\n");
        // The bare line "error" marks a lost report for a title the user does not hold. The
        // punishment line still follows it right away.
        int error = out.indexOf("error");
        assertEquals("[2023-01-02] X-1 got punished by borrowing and returning librarian", out.get(error + 1));
        // The run goes on after the error: the held copy is still returned normally on Jan 3.
        assertPrinted(out, "[2023-01-03] self-service machine collected X-C-0001 from X-1");
    }

    @Test
    public void severalCrossBorrowsOnOneDayEachMoveOneCopy() {
        // Two borrows from Y on one day each move their own copy. That gives exactly two
        // transports and two receipts, and both readers borrow on Jan 3.
        List<String> out = run(TWO_SCHOOLS + "3\n[2023-01-02] X-1 borrowed B-0002\n"
                + "[2023-01-02] X-2 borrowed C-0002\n[2023-01-05] X-1 borrowed A-0001\n");
        assertEquals(1, count(out, "[2023-01-02] Y-C-0002 got transported"));
        assertEquals(2, count(out, "got transported"));
        assertEquals(2, count(out, "received"));
        assertPrinted(out, "[2023-01-03] X-1 borrowed Y-B-0002 from purchasing department",
                "[2023-01-03] X-2 borrowed Y-C-0002 from purchasing department");
    }

    @Test
    public void crossBorrowWithNoCopyLeftBecomesAnOrder() {
        // Y's single copy of C-0002 goes to X-1, so X-2's request becomes an order in X. X's
        // purchasing department buys the title on Jan 4 and the ordering librarian lends it to
        // X-2.
        List<String> out = run("2\nX 1\nA-0001 1 Y\nY 1\nC-0002 1 Y\n3\n[2023-01-02] X-1 borrowed C-0002\n"
                + "[2023-01-02] X-2 borrowed C-0002\n[2023-01-05] X-1 borrowed A-0001\n");
        assertPrinted(out, "[2023-01-03] X-1 borrowed Y-C-0002 from purchasing department",
                "[2023-01-02] X-2 ordered X-C-0002 from ordering librarian",
                "[2023-01-02] ordering librarian recorded X-2's order of X-C-0002",
                "[2023-01-04] X-C-0002 got purchased by purchasing department in X",
                "[2023-01-04] ordering librarian lent X-C-0002 to X-2");
    }
}
