/*
 * Records pending orders and purchase requests for one school and limits how many orders a person
 * may place per day. addOrder appends to the aligned pending lists, buyBook appends to the
 * purchase lists, and the removeOrder variants drop a person's B or C entries. The live lists are
 * also handed out, and callers remove from them directly.
 */
import java.util.ArrayList;
import java.util.HashMap;

/**
 * persons, books and dates are index-aligned pending orders. purchasePersons and purchaseBooks are
 * an aligned purchase list, and every removal must keep each pair of lists in step.
 */
public class Order {
    private ArrayList<String> persons;
    private ArrayList<Book> books;
    private ArrayList<String> dates;

    private ArrayList<String> purchasePersons;
    private ArrayList<Book> purchaseBooks;

    // date -> person id -> number of orders placed that day
    private HashMap<String,HashMap<String,Integer>> history;

    public Order(){
        persons = new ArrayList<>();
        books = new ArrayList<>();
        dates = new ArrayList<>();
        history = new HashMap<>();
        purchasePersons = new ArrayList<>();
        purchaseBooks = new ArrayList<>();
    }

    /**
     * An order is refused if the same person already has a pending order for the same kind-id, or
     * has already had three orders accepted on that date. Refused orders are not counted: a fourth
     * order in one day finds the count at 3, returns false, and leaves the count at 3.
     */
    public boolean addOrder(Request re,String school){
        for(int i=0;i<persons.size();i++){
            if(persons.get(i).equals(re.getId())
                    && books.get(i).getKindId().equals(re.getBook())){
                return false;
            }
        }

        if(history.containsKey(re.getDate())){
            if(history.get(re.getDate()).containsKey(re.getId())){
                if(history.get(re.getDate()).get(re.getId())==3){
                    return false;
                }else {
                    history.get(re.getDate()).put(re.getId(),
                            1+history.get(re.getDate()).get(re.getId()));
                }
            }else{
                history.get(re.getDate()).put(re.getId(),1);
            }
        }else{
            HashMap<String,Integer> man = new HashMap<>();
            man.put(re.getId(),1);
            history.put(re.getDate(),man);
        }

        persons.add(re.getId());
        // The order's Book is marked available with count 1, and giveBooks relies on that count
        // when it lowers stock by one.
        Book book = new Book(re.getBook(),true,school,1);
        books.add(book);
        dates.add(re.getDate());
        System.out.printf("%s %s ordered %s-%s from ordering librarian\n",re.getDate(),re.getId(),school,
                re.getBook());
        System.out.printf("%s ordering librarian recorded %s's order of %s-%s\n",re.getDate(),re.getId()
                ,school,re.getBook());
        return true;
    }

    public ArrayList<String> getPersons() {
        return persons;
    }

    public ArrayList<Book> getBooks() {
        return books;
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    /**
     * Drops every B order of the person from both the pending and the purchase lists. Scanning
     * from the end keeps the indices of unchecked entries valid as entries are removed.
     */
    public void removeOrder(String id) {
        for(int i=persons.size()-1;i>=0;i--){
            if(persons.get(i).equals(id) && books.get(i).getKind().equals("B")){
                persons.remove(i);
                dates.remove(i);
                books.remove(i);
            }
        }
        for(int i=purchasePersons.size()-1;i>=0;i--){
            if(purchasePersons.get(i).equals(id) && purchaseBooks.get(i).getKind().equals("B")){
                purchasePersons.remove(i);
                purchaseBooks.remove(i);
            }
        }
    }

    /**
     * Does the same for C orders whose id equals the part of book after the dash.
     */
    public void removeOrder(String id,String book) {
        String[] split=book.split("-");
        for(int i=persons.size()-1;i>=0;i--){
            if(persons.get(i).equals(id) && books.get(i).getKind().equals("C")
                && books.get(i).getId().equals(split[1])){
                persons.remove(i);
                dates.remove(i);
                books.remove(i);
            }
        }
        for(int i=purchasePersons.size()-1;i>=0;i--){
            if(purchasePersons.get(i).equals(id) && purchaseBooks.get(i).getKind().equals("C")
                    && purchaseBooks.get(i).getId().equals(split[1])) {
                purchasePersons.remove(i);
                purchaseBooks.remove(i);
            }
        }
    }

    /**
     * Only the pending lists are scanned here, so these people's purchase entries are kept.
     */
    public void removeOrder(ArrayList<String> toDelete) {
        for(String id:toDelete){
            for(int i=persons.size()-1;i>=0;i--){
                if(persons.get(i).equals(id) && books.get(i).getKind().equals("B")){
                    persons.remove(i);
                    dates.remove(i);
                    books.remove(i);
                }
            }
        }
    }

    /**
     * Purchase entries are stored with count 1, with no limit or duplicate check.
     */
    public void buyBook(Request re,String school) {
        purchasePersons.add(re.getId());
        Book book = new Book(re.getBook(),true,school,1);
        purchaseBooks.add(book);
    }

    public ArrayList<Book> getPurchaseBooks() {
        return purchaseBooks;
    }

    public ArrayList<String> getPurchasePersons() {
        return purchasePersons;
    }
}
