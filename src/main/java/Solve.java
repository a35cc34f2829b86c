/*
 * Processes one school library's borrow, loss, damage, order and return requests, printing an
 * event line for each step and tracking who holds what. Each person's record is created on their
 * first borrow and looked up by id for every later request, so other requests for an unseen id
 * throw a NullPointerException. Books leave mainShelf when lent; returned or refused copies go to
 * machine until arrangeBooks moves them, via Arrange, to waiting orderers or back to mainShelf.
 * Books from other schools queue in outerBooks, receiveBook appends and fetchOuter hands out the
 * head.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class Solve {
    private String school;
    private Order order;
    private Bookshelf mainShelf;
    /**
     * Holding area for returned and refused copies; arrangeBooks empties it through arrange.
     */
    private Bookshelf machine = new Bookshelf();
    private Arrange arrange;
    /**
     * Person records keyed by request id, filled only by solveBorrow.
     */
    private HashMap<String, Person> people;
    /**
     * Books from other schools in arrival order; fetchOuter always takes index 0.
     */
    private ArrayList<Book> outerBooks;


    public Solve(String school, Bookshelf mainShelf) {
        this.order = new Order();
        this.mainShelf = mainShelf;
        this.people = new HashMap<>();
        this.arrange = new Arrange();
        this.school = school;
        this.outerBooks = new ArrayList<>();
    }

    /**
     * Dispatches on the task string; any task other than the three named ones is handled as a
     * return. Lost and smeared requests always yield 0, other tasks pass through the code from
     * solveBorrow (0, 1 or 3) or solveReturn (0 or 2).
     */
    public int solveRequest(Request request) {
        switch (request.getTask()) {
            case "borrowed":
                return solveBorrow(request);
            case "lost":
                // The person's count for the book is lowered by one and the fine is printed, but
                // no copy goes to machine or mainShelf.
                people.get(request.getId()).addBook(request.getBook(), -1);
                System.out.printf("%s %s got punished by borrowing and returning librarian\n",
                        request.getDate(), request.getId());
                System.out.printf("%s borrowing and returning librarian received %s's fine\n",
                        request.getDate(), request.getId());
                break;
            case "smeared":
                // Only marks the book through the person record; its effect shows up later when
                // isBroken is checked on return.
                people.get(request.getId()).breakBook(request.getBook());
                break;
            default:
                return solveReturn(request);
        }
        return 0;
    }

    public int solveReturn(Request request) {
        // A fresh Book with count 1 is built from the person's copy, and its school decides the
        // path: a match with this school goes to solveInnerReturn, anything else to
        // solveOuterReturn.
        Book book = new Book(people.get(request.getId()).getBook(request.getBook()), 1);
        if (book.getSchool().equals(school))
            return solveInnerReturn(request, book);
        return solveOuterReturn(request, book);
    }

    /**
     * Returns a book owned by another school: no copy is put in machine here, so it never reaches
     * this school's shelf, and the result is always 2.
     */
    private int solveOuterReturn(Request request, Book book) {
        // The count is lowered before isBroken is checked, so the damage state is read after the
        // person has given the book up.
        people.get(request.getId()).addBook(request.getBook(), -1);
        if (people.get(request.getId()).isBroken(request.getBook())) {
            System.out.printf("%s %s got punished by borrowing and returning librarian\n",
                    request.getDate(), request.getId());
            System.out.printf("%s borrowing and returning librarian received %s's fine\n",
                    request.getDate(), request.getId());
            // The first letter of the book id picks the counter: B goes to the librarian, C to the
            // self-service machine; any other letter prints no return lines.
            if (request.getBook().charAt(0) == 'B') {
                System.out.printf("%s %s returned %s-%s to borrowing and returning librarian\n",
                        request.getDate(), request.getId(), book.getSchool(), request.getBook());
                System.out.printf("%s borrowing and returning librarian collected %s-%s from %s\n",
                        request.getDate(), book.getSchool(), request.getBook(), request.getId());
            } else if (request.getBook().charAt(0) == 'C') {
                System.out.printf("%s %s returned %s-%s to self-service machine\n", request.getDate(),
                        request.getId(), book.getSchool(), request.getBook());
                System.out.printf("%s self-service machine collected %s-%s from %s\n",
                        request.getDate(), book.getSchool(), request.getBook(), request.getId());
            }
            // removeCase runs only on the damaged path, after the fine and return lines and before
            // the repair line.
            people.get(request.getId()).removeCase(request.getBook());
            System.out.printf("%s %s-%s got repaired by logistics division in %s\n",
                    request.getDate(), book.getSchool(), request.getBook(), school);
        } else {
            if (request.getBook().charAt(0) == 'B') {
                System.out.printf("%s %s returned %s-%s to borrowing and returning librarian\n",
                        request.getDate(), request.getId(), book.getSchool(), request.getBook());
                System.out.printf("%s borrowing and returning librarian collected %s-%s from %s\n",
                        request.getDate(), book.getSchool(), request.getBook(), request.getId());
            } else if (request.getBook().charAt(0) == 'C') {
                System.out.printf("%s %s returned %s-%s to self-service machine\n",
                        request.getDate(), request.getId(), book.getSchool(), request.getBook());
                System.out.printf("%s self-service machine collected %s-%s from %s\n",
                        request.getDate(), book.getSchool(), request.getBook(), request.getId());
            }
        }
        return 2;
    }

    /**
     * Returns a book owned by this school; copies that reach machine are shelved by the next
     * arrangeBooks call, and the result is always 0.
     */
    public int solveInnerReturn(Request request, Book book) {
        people.get(request.getId()).addBook(request.getBook(), -1);
        if (people.get(request.getId()).isBroken(request.getBook())) {
            System.out.printf("%s %s got punished by borrowing and returning librarian\n",
                    request.getDate(), request.getId());
            System.out.printf("%s borrowing and returning librarian received %s's fine\n",
                    request.getDate(), request.getId());
            if (request.getBook().charAt(0) == 'B') {
                System.out.printf("%s %s returned %s-%s to borrowing and returning librarian\n",
                        request.getDate(), request.getId(), book.getSchool(), request.getBook());
                System.out.printf("%s borrowing and returning librarian collected %s-%s from %s\n",
                        request.getDate(), book.getSchool(), request.getBook(), request.getId());
            } else if (request.getBook().charAt(0) == 'C') {
                System.out.printf("%s %s returned %s-%s to self-service machine\n",
                        request.getDate(), request.getId(), book.getSchool(), request.getBook());
                System.out.printf("%s self-service machine collected %s-%s from %s\n",
                        request.getDate(), book.getSchool(), request.getBook(), request.getId());
            }
            people.get(request.getId()).removeCase(request.getBook());
            // A damaged copy still goes to machine after repair, so it stays in circulation.
            machine.addBook(book, 1);
            System.out.printf("%s %s-%s got repaired by logistics division in %s\n",
                    request.getDate(), book.getSchool(), request.getBook(), school);
        } else {
            if (request.getBook().charAt(0) == 'B') {
                // On the undamaged path only B and C books are put into machine; a book with
                // another first letter is dropped from the person without being stored anywhere.
                machine.addBook(book, 1);
                System.out.printf("%s %s returned %s-%s to borrowing and returning librarian\n",
                        request.getDate(), request.getId(), book.getSchool(), request.getBook());
                System.out.printf("%s borrowing and returning librarian collected %s-%s from %s\n",
                        request.getDate(), book.getSchool(), request.getBook(), request.getId());
            } else if (request.getBook().charAt(0) == 'C') {
                machine.addBook(book, 1);
                System.out.printf("%s %s returned %s-%s to self-service machine\n",
                        request.getDate(), request.getId(), book.getSchool(), request.getBook());
                System.out.printf("%s self-service machine collected %s-%s from %s\n",
                        request.getDate(), book.getSchool(), request.getBook(), request.getId());
            }
        }
        return 0;
    }

    /**
     * Creates the person record on first sight, prints the query lines, then lends from mainShelf
     * if findBook reports more than zero copies. Returns 3 for any B book taken from the shelf, 1
     * when the shelf has none and the person does not hold it, otherwise 0.
     */
    public int solveBorrow(Request request) {
        if (!people.containsKey(request.getId())) {
            people.put(request.getId(), new Person(request.getId()));
        }
        System.out.printf("%s %s queried %s from self-service machine\n",
                request.getDate(), request.getId(), request.getBook());
        System.out.printf("%s self-service machine provided information of %s\n", request.getDate(), request.getBook());
        if (mainShelf.findBook(request.getBook()) > 0) {
            // A books are queried but never lent: the method returns before mainShelf is touched.
            if (request.getBook().charAt(0) == 'A') {
                return 0;
            }
            Book book = new Book(mainShelf.getBook(request.getBook()), 1);
            // The shelf is decremented before the lend decision, so a refused copy must be kept
            // somewhere; it goes to machine and comes back through arrangeBooks.
            mainShelf.addBook(request.getBook(), -1);
            if (request.getBook().charAt(0) == 'B') {
                if (people.get(request.getId()).hasBook(request.getBook())) {
                    machine.addBook(book, 1);
                    System.out.printf("%s borrowing and returning librarian refused lending %s-%s to %s\n",
                            request.getDate(), school, request.getBook(), request.getId());
                } else {
                    people.get(request.getId()).addBook(book, 1);
                    System.out.printf("%s borrowing and returning librarian lent %s-%s to %s\n",
                            request.getDate(), school, request.getBook(), request.getId());
                    System.out.printf("%s %s borrowed %s-%s from borrowing and returning librarian\n",
                            request.getDate(), request.getId(), school, request.getBook());
                }
                // Runs for both lent and refused B books, clearing every order of this person by
                // id.
                order.removeOrder(request.getId());
                return 3;
            } else if (request.getBook().charAt(0) == 'C') {
                if (people.get(request.getId()).hasBook(request.getBook())) {
                    machine.addBook(book, 1);
                    System.out.printf("%s self-service machine refused lending %s-%s to %s\n",
                            request.getDate(), school, request.getBook(), request.getId());
                } else {
                    people.get(request.getId()).addBook(book, 1);
                    System.out.printf("%s self-service machine lent %s-%s to %s\n",
                            request.getDate(), school, request.getBook(), request.getId());
                    System.out.printf("%s %s borrowed %s-%s from self-service machine\n",
                            request.getDate(), request.getId(), school, request.getBook());
                }
            }
        } else if (!people.get(request.getId()).hasBook(request.getBook())) {
            return 1;
        }
        return 0;
    }

    /**
     * Order matters: machine is emptied first, orders are filled from what was gathered, and only
     * the remainder goes back to mainShelf.
     */
    public void arrangeBooks(String date) {
        arrange.getAllBooks(machine);
        arrange.giveBooks(people, date, order);
        arrange.giveAllBack(mainShelf);
    }

    public void buyNewBooks(String date) {
        arrange.buyNewBooks(order, school, date);
    }

    /**
     * A negative findBook result adds the order and, if addOrder returns true, also calls buyBook;
     * zero only adds the order; any positive count places no order.
     */
    public void orderBook(Request request) {
        if (mainShelf.findBook(request.getBook()) < 0) {
            if (order.addOrder(request, school))
                order.buyBook(request, school);
        } else if (mainShelf.findBook(request.getBook()) == 0)
            order.addOrder(request, school);
    }

    public Bookshelf getBookshelf() {
        return mainShelf;
    }

    /**
     * Takes one copy off mainShelf for another school; the caller supplies the request whose book
     * is sent.
     */
    public void giveOutBook(Request request) {
        mainShelf.addBook(request.getBook(), -1);
        System.out.printf("%s %s-%s got transported by purchasing department in %s\n",
                request.getDate(), school, request.getBook(), school);
    }

    public void receiveBook(Request request, String school) {
        // The book string must contain a dash: "C-0003" gives "C" and "0003", while a string
        // without one makes split[1] throw ArrayIndexOutOfBoundsException.
        String[] split = request.getBook().split("-");
        Book outerBook = new Book(split[0], split[1], true, school, 1);
        outerBooks.add(outerBook);
    }

    public String findBookSchool(Request request) {
        return people.get(request.getId()).findBookSchool(request.getBook());
    }

    /**
     * Needs a non-empty outerBooks list and an existing person for the id. The head is handed over
     * and printed before remove(0); removing first would print the next queued book instead.
     */
    public void fetchOuter(Request request, String date) {
        people.get(request.getId()).addBook(outerBooks.get(0), 1);
        if (request.getBook().charAt(0) == 'B') {
            // B requests drop all of the person's orders, while C requests drop only the order for
            // this book id.
            order.removeOrder(request.getId());
        } else if (request.getBook().charAt(0) == 'C') {
            order.removeOrder(request.getId(), request.getBook());
        }
        System.out.printf("%s purchasing department lent %s-%s-%s to %s\n",
                date, outerBooks.get(0).getSchool(), outerBooks.get(0).getKind(),
                outerBooks.get(0).getId(), request.getId());
        System.out.printf("%s %s borrowed %s-%s-%s from purchasing department\n",
                date, request.getId(), outerBooks.get(0).getSchool(), outerBooks.get(0).getKind(),
                outerBooks.get(0).getId());
        outerBooks.remove(0);
    }

    /**
     * Prints a received line per queued book without removing any, so fetchOuter still finds them
     * afterwards.
     */
    public void confirmBook(String date) {
        for (Book outerBook : outerBooks) {
            System.out.printf("%s %s-%s-%s got received by purchasing department in %s\n",
                    date, outerBook.getSchool(), outerBook.getKind(), outerBook.getId(), school);
        }
    }

    public String getSchool() {
        return school;
    }

    public Bookshelf getMachine() {
        return machine;
    }
}
