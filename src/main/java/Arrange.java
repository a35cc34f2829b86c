/*
 * Keeps a private stock shelf and moves books between it and other shelves. getAllBooks pulls a
 * whole shelf in and empties it, and giveAllBack does the reverse. giveBooks serves pending orders
 * from the stock and deletes each served entry from the Order's aligned lists. buyNewBooks turns
 * the Order's purchase list into stock with at least three copies per title.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class Arrange {
    private Bookshelf bookshelf = new Bookshelf();

    public void addBook(Book book,int num){
        bookshelf.addBook(book,num);
    }

    /**
     * Adds each source entry with multiplier 1, so an existing title grows by the source count.
     * The parameter shadows the field, so the clears empty the source shelf, not this stock.
     */
    public void getAllBooks(Bookshelf bookshelf){
        for(String kind:bookshelf.getBooks().keySet()){
            for (String id:bookshelf.getBooks().get(kind).keySet()){
                addBook(bookshelf.getBooks().get(kind).get(id),1);
            }
        }
        bookshelf.getBooks().get("A").clear();
        bookshelf.getBooks().get("B").clear();
        bookshelf.getBooks().get("C").clear();
    }

    public void giveAllBack(Bookshelf bookshelf){
        for(String kind:this.bookshelf.getBooks().keySet()){
            for (String id:this.bookshelf.getBooks().get(kind).keySet()){
                bookshelf.addBook(this.bookshelf.getBooks().get(kind).get(id),1);
            }
        }
        this.bookshelf.getBooks().get("A").clear();
        this.bookshelf.getBooks().get("B").clear();
        this.bookshelf.getBooks().get("C").clear();
    }

    public void giveBooks(HashMap<String,Person> people,String date,Order order){
        ArrayList<String> toDelete = new ArrayList<>();
        // A served entry is removed at index i and i steps back, so the entry that slides into i
        // is checked next.
        for(int i=0;i<order.getPersons().size();i++){
            // findBook gives -1 for an unknown title and 0 for one with no copies, so only a
            // positive stock count passes.
            if(!(bookshelf.findBook(order.getBooks().get(i))<=0)){
                // A B order stays pending while the person holds any B book with a positive count.
                if(order.getBooks().get(i).getKind().equals("B")
                        && people.get(order.getPersons().get(i)).hasBook(order.getBooks().get(i))){
                    continue;
                }
                // The order's Book has count 1, so multiplier -1 lowers the stock by one.
                bookshelf.addBook(order.getBooks().get(i),-1);
                Book book = new Book(order.getBooks().get(i),1);
                people.get(order.getPersons().get(i)).addBook(book,1);
                System.out.printf("%s ordering librarian lent %s-%s-%s to %s\n",date,order.getBooks().get(i).getSchool(),
                        order.getBooks().get(i).getKind(),order.getBooks().get(i).getId(),
                        order.getPersons().get(i));
                System.out.printf("%s %s borrowed %s-%s-%s from ordering librarian\n",date,order.getPersons().get(i),
                        order.getBooks().get(i).getSchool(),order.getBooks().get(i).getKind(),
                        order.getBooks().get(i).getId());
                if(order.getBooks().get(i).getKind().equals("B")){
                    toDelete.add(order.getPersons().get(i));
                }
                order.getPersons().remove(i);
                order.getBooks().remove(i);
                order.getDates().remove(i);
                i--;
            }
        }
        order.removeOrder(toDelete);
    }

    public void buyNewBooks(Order order,String school,String date){
        Bookshelf purchased = new Bookshelf();
        // Removing index i and then doing i-- always takes index 0, until purchaseBooks and
        // purchasePersons are both empty.
        for(int i=0;i<order.getPurchaseBooks().size();i++){
            purchased.addBook(order.getPurchaseBooks().get(i),1);
            order.getPurchaseBooks().remove(i);
            order.getPurchasePersons().remove(i);
            i--;
        }

        for(String kind:purchased.getBooks().keySet()){
            for (String id:purchased.getBooks().get(kind).keySet()){
                if(purchased.getBooks().get(kind).get(id).getNum()<3){
                    // setNum adds its argument, so a count below 3 ends at exactly 3: a count of 1
                    // gets 2 added, and a count of 2 gets 1. Counts of 3 or more stay as they are.
                    purchased.getBooks().get(kind).get(id).setNum(
                            3-purchased.getBooks().get(kind).get(id).getNum());
                }
                System.out.printf("%s %s-%s-%s got purchased by purchasing department in %s\n"
                        ,date,school,purchased.getBooks().get(kind).get(id).getKind(),
                        purchased.getBooks().get(kind).get(id).getId(),school);
            }
        }

        // The purchased books go into this Arrange's stock, and the purchased shelf is left empty.
        getAllBooks(purchased);
    }

}
